/*
 * Cubic ease-out that starts fast and slows into 1; e.g. t=0.5 gives (-0.5)³+1 = 0.875.
 */
package ee.veltefen.uniquevpn.animation;

import android.view.animation.Interpolator;

public class CubicOutInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float t) {
        float t2 = t - 1.0f;
        return t2 * t2 * t2 + 1.0f;
    }
}
