/*
 * Exponential ease-in-out built from powers of 2, with the endpoints t=0 and t=1 returned exactly.
 */
package ee.veltefen.uniquevpn.animation;

import android.view.animation.Interpolator;

public class ExpoInOutInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float t) {
        float t2;
        // Without these checks the formula would give about 0.0005 at t=0 and about 0.9995 at t=1.
        if (t == 0.0f) {
            return 0.0f;
        }
        if (t == 1.0f) {
            return 1.0f;
        }
        float t3 = t / 0.5f;
        float t5 = t3 - 1.0f;
        // At t=0.5, t3=1 takes the second branch and gives (-1+2)*0.5 = 0.5, which is where the
        // first branch ends, so the halves meet.
        if (t3 < 1.0f) {
            t2 = (float) (Math.pow(2.0d, 10.0f * t5) * 0.5d);
        } else {
            t2 = (float) ((-Math.pow(2.0d, -10.0f * t5) + 2.0d) * 0.5d);
        }
        return t2;
    }
}
