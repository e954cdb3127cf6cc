/*
 * Eases progress so the value first dips below 0, then speeds up to reach 1 at t=1; e.g. t=0.5
 * gives 0.25*(1.35079-1.70158) ≈ -0.088.
 */
package ee.veltefen.uniquevpn.animation;

import android.view.animation.Interpolator;

public class BackInInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float t) {
        return t * t * ((2.70158f * t) - 1.70158f);
    }
}
