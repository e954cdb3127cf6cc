/*
 * Makes a view pulse by alternating two scale animations about its centre, growing it to 110% and
 * then shrinking it back. Each animation's end listener starts the other, and the loop repeats for
 * as long as stopRequested is false when a shrink ends. The phase chooses the durations and
 * interpolators, and configure() reapplies them at every half-cycle, so a setPhase call takes
 * effect at the next switch. The animating flag stops startDelayed from starting a second loop
 * while one is running.
 */
package ee.veltefen.uniquevpn.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public class PulseAnimator {
    /**
     * Pivot type 1 is Animation.RELATIVE_TO_SELF, so 0.5 on both axes scales the view around its
     * own centre.
     */
    private final Animation growAnimation = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f, 1, 0.5f, 1, 0.5f);
    private final Animation shrinkAnimation = new ScaleAnimation(1.1f, 1.0f, 1.1f, 1.0f, 1, 0.5f, 1, 0.5f);
    private final View view;

    /**
     * Picks a preset in configure(); values other than 0–3 change nothing, so whatever was last
     * applied stays.
     */
    private int phase = 0;
    /**
     * Set when a loop starts and cleared only when a shrink ends with a stop requested; it guards
     * against starting the grow animation twice.
     */
    private boolean animating = false;
    private boolean stopRequested = false;

    public PulseAnimator(View view) {
        this.view = view;

        growAnimation.setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                configure();
                // Clears any delay given to startDelayed, so only the first grow after that call
                // is offset.
                growAnimation.setStartOffset(0);
                view.startAnimation(shrinkAnimation);
            }
        });

        shrinkAnimation.setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // Reapplies the preset before the next grow, so a phase change made mid-cycle is
                // picked up here.
                configure();
                if(stopRequested) {
                    // Clearing the flag lets a later start() begin a new loop.
                    animating = false;
                }
                else {
                    view.startAnimation(growAnimation);
                }
            }
        });
    }

    /**
     * Writes the phase's durations in milliseconds and its interpolators into both animations; the
     * grow half is always the longer one, e.g. 2300 ms grow and 1800 ms shrink for phase 0.
     */
    private void configure() {
        switch(phase)
        {
            case 0:
                growAnimation.setDuration(2300);
                growAnimation.setInterpolator(new CubicInOutInterpolator());
                shrinkAnimation.setDuration(1800);
                shrinkAnimation.setInterpolator(new CubicOutInterpolator());
                break;
            case 1:
                growAnimation.setDuration(4500);
                growAnimation.setInterpolator(new BackInInterpolator());
                shrinkAnimation.setDuration(3000);
                shrinkAnimation.setInterpolator(new BackInOutInterpolator());
                break;
            case 2:
                growAnimation.setDuration(1300);
                growAnimation.setInterpolator(new ExpoInOutInterpolator());
                shrinkAnimation.setDuration(800);
                shrinkAnimation.setInterpolator(new ExpoOutInterpolator());
                break;
            case 3:
                growAnimation.setDuration(1300);
                growAnimation.setInterpolator(new BounceInInterpolator());
                shrinkAnimation.setDuration(800);
                shrinkAnimation.setInterpolator(new BackInOutInterpolator());
                break;
            default:
                break;
        }
    }

    /**
     * Has no effect until configure next runs, which happens at start or at the end of the current
     * grow or shrink.
     */
    public void setPhase(int phase) {
        this.phase = phase;
    }

    public void start() {
        startDelayed(0);
    }

    public void startDelayed(long offset) {
        stopRequested = false;
        configure();
        growAnimation.setStartOffset(offset);
        // If a loop is already running, only the stop flag, the preset and the offset change; the
        // offset then delays the next grow, and the grow end listener resets it to 0.
        if(!animating) {
            view.startAnimation(growAnimation);
            animating = true;
        }
    }
}
