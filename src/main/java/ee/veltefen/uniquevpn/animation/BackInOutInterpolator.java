/*
 * Eases in and out with overshoot: the first half dips below 0 and the second half passes 1 before
 * settling at 1.
 */
package ee.veltefen.uniquevpn.animation;

import android.view.animation.Interpolator;

public class BackInOutInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float t) {
        float t2 = t * 2.0f;
        if (t2 < 1.0f) {
            return ((t2 * t2) * ((3.5949094f * t2) - 2.5949094f)) * 0.5f;
        }
        // Shifts the second half into [-1,0), so at t=0.5 both branches give 0.5 and the curve is
        // continuous.
        float t3 = t2 - 2.0f;
        return ((t3 * t3) * ((3.5949094f * t3) + 2.5949094f) + 2.0f) * 0.5f;
    }
}
