/*
 * Exponential ease-out 1 - 2^(-10t), forced to exactly 1 at t=1, where the formula alone gives
 * about 0.999.
 */
package ee.veltefen.uniquevpn.animation;

import android.view.animation.Interpolator;

public class ExpoOutInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float t) {
        return t == 1.0f ? 1.0f : (float) (1.0f + (-Math.pow(2.0f, (-10.0f * t))));
    }
}
