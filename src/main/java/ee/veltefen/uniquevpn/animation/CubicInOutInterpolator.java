/*
 * Cubic ease-in-out: grows as t³ over the first half, then eases off symmetrically over the
 * second.
 */
package ee.veltefen.uniquevpn.animation;

import android.view.animation.Interpolator;

public class CubicInOutInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float t) {
        float t2 = t / 0.5f;
        if (t2 < 1.0f) {
            return (0.5f * t2 * t2 * t2);
        }
        // Moves the second half into [-1,0), so (t3³+2)/2 rises from 0.5 to 1; e.g. t=0.75 gives
        // t3=-0.5 and 0.9375.
        float t3 = t2 - 2.0f;
        return (((t3 * t3 * t3) + 2.0f) * 0.5f);
    }
}
