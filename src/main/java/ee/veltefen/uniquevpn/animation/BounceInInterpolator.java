/*
 * Produces a bounce-in curve by running a four-segment bounce-out curve on reversed time 1 - t and
 * subtracting its value from 1.
 */
package ee.veltefen.uniquevpn.animation;

import android.view.animation.Interpolator;

public class BounceInInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float t) {
        // Reversing time puts the largest bounce at the end: t=1 gives t2=0 and a result of 1, and
        // t=0 falls in the last segment, where 7.5625*(0.04545)^2 + 0.984375 = 1 gives 0.
        float t2 = 1.0f - t;
        // Each branch is a parabola 7.5625*(x-c)^2 + k over one segment; e.g. the first segment
        // falls from 1 at t2=0 to 0 at t2≈0.364.
        if (t2 < 0.36363636363636365d) {
            return 1.0f - (7.5625f * t2 * t2);
        }
        if (t2 < 0.7272727272727273d) {
            float t3 = (t2 - 0.54545456f);
            return 1.0f - ((7.5625f * t3 * t3) + 0.75f);
        } else if (t2 < 0.9090909090909091d) {
            float t4 = (t2 - 0.8181818f);
            return 1.0f - ((7.5625f * t4 * t4) + 0.9375f);
        } else {
            float t5 = (t2 - 0.95454544f);
            return 1.0f - ((7.5625f * t5 * t5) + 0.984375f);
        }
    }
}
