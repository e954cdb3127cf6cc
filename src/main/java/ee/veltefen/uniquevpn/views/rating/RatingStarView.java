/*
 * A five-star rating widget that inflates layout_rating into itself and drives the stars with
 * rebound spring chains. On creation every star is emptied and bounces in. After one second an
 * animated pointer starts moving back and forth toward the fifth star, and after 1.8 seconds all
 * five stars light up as a hint unless the user has already rated. A star click marks the view as
 * rated, stops the pointer and lights the stars up to the clicked one. One second later it tells
 * the listener: onFinished for three to five stars, onRated with the count otherwise. Colors come
 * from RatingTheme when set and from app resources otherwise.
 */
package ee.veltefen.uniquevpn.views.rating;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringChain;

import ee.veltefen.uniquevpn.R;
import ee.veltefen.uniquevpn.util.RatingTheme;

import java.util.List;

public class RatingStarView extends RelativeLayout {

    private LayoutInflater inflater;
    private View rootView;
    private ViewGroup starsContainer;
    /**
     * Public and read when the delayed callbacks fire, so replacing it after a click changes who
     * is notified.
     */
    public RatingListener listener;
    public ImageView clickPoint;
    /**
     * Time of the last accepted click in milliseconds; the starting value of 0 lets the first
     * click through.
     */
    private long lastClickTime = 0;
    private Context context;
    /**
     * Set by the first accepted click. The 1.8 s preview checks it so that it does not overwrite a
     * real rating.
     */
    public boolean rated = false;
    /**
     * Kept so the endlessly repeating pointer animation can be cancelled on click and on detach.
     */
    private ValueAnimator clickPointAnimator;

    public RatingStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void resetStars() {
        for (int i = 0; i < starsContainer.getChildCount(); i++) {
            setStarEmpty((ImageView) starsContainer.getChildAt(i));
        }
        bounceStars(starsContainer);
    }

    /**
     * Creates one spring per child star, each setting its star's scale. All springs start at 0, so
     * the stars are collapsed until the control spring at index 0 moves toward 1 and the chain
     * pulls the rest after it in child order.
     */
    private void bounceStars(ViewGroup starsContainer) {
        // The arguments are rebound's main and attachment tension and friction.
        SpringChain dynamicAnimation = SpringChain.create(50, 6, 50, 6);
        for (int i = 0; i < starsContainer.getChildCount(); i++) {
            final View star = starsContainer.getChildAt(i);
            dynamicAnimation.addSpring(new SimpleSpringListener() {
                @Override
                public void onSpringUpdate(Spring animator) {
                    float value = (float) animator.getCurrentValue();
                    star.setScaleX(value);
                    star.setScaleY(value);
                }
            });
        }
        List<Spring> animators = dynamicAnimation.getAllSprings();
        for (int i = 0; i < animators.size(); i++) {
            animators.get(i).setCurrentValue(0.0);
        }
        dynamicAnimation.setControlSpringIndex(0).getControlSpring().setEndValue(1);
    }

    /**
     * Works like bounceStars, but only stars with an index below count react: they scale from 0 to
     * 1 and are recolored as highlighted when their spring comes to rest. With count 2, stars 0
     * and 1 animate and the rest keep their current scale.
     */
    private void highlightStarsUpTo(ViewGroup starsContainer, final int count) {
        SpringChain dynamicAnimation = SpringChain.create(70, 7, 70, 7);
        for (int i = 0; i < starsContainer.getChildCount(); i++) {
            final int starIndex = i;
            final ImageView star = (ImageView) starsContainer.getChildAt(i);
            dynamicAnimation.addSpring(new SimpleSpringListener() {
                @Override
                public void onSpringUpdate(Spring animator) {
                    if (starIndex < count) {
                        float value = (float) animator.getCurrentValue();
                        star.setScaleX(value);
                        star.setScaleY(value);
                    }
                }

                @Override
                public void onSpringAtRest(Spring animator) {
                    if (starIndex < count) {
                        setStarHighlight(star);
                    }
                }
            });
        }
        List<Spring> animators = dynamicAnimation.getAllSprings();
        for (int i = 0; i < animators.size(); i++) {
            animators.get(i).setCurrentValue(0.0);
        }
        dynamicAnimation.setControlSpringIndex(0).getControlSpring().setEndValue(1);
    }

    /**
     * The order matters: setupViews assigns starsContainer, which resetStars then iterates.
     */
    private void init(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.layout_rating, null, false);
        addView(rootView);
        setupViews();
        resetStars();
    }

    private void setupViews() {
        // RatingTheme returns -1 when no custom resource is set
        if (RatingTheme.getRatingBackground() != -1) {
            rootView.setBackgroundResource(RatingTheme.getRatingBackground());
        } else {
            rootView.setBackgroundResource(R.drawable.rating_bg);
        }
        starsContainer = rootView.findViewById(R.id.layout_rating_stars);
        clickPoint = rootView.findViewById(R.id.rating_click_point);

        if (RatingTheme.getClickPointColor() != -1) {
            clickPoint.setColorFilter(getResources().getColor(RatingTheme.getClickPointColor()));
        }
        for (int i = 0; i < starsContainer.getChildCount(); i++) {
            final ImageView star = (ImageView) starsContainer.getChildAt(i);
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each star's tag must hold a number string, which becomes the count of stars
                    // to light. A non-numeric tag throws NumberFormatException.
                    onStarClicked(Integer.valueOf(star.getTag().toString()));
                }
            });
        }

        // Star positions are read when this runs, one second later, rather than during
        // construction when they are still zero.
        clickPoint.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateClickPoint();
            }
        }, 1000);
        // Preview that lights all five stars unless a click set rated during the first 1.8 s.
        clickPoint.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!rated) {
                    selectStars(5);
                }
            }
        }, 1800);

    }

    private void notifyListenerFinished() {
        // listener is read when the delay ends, so a listener set or cleared during that second
        // decides the outcome.
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFinished();
                }
            }
        }, 1000);
    }

    private void notifyRating(int i) {
        notifyListener(i);
    }

    private void setStarEmpty(ImageView star) {
        star.setColorFilter(RatingTheme.getStarEmptyColor() != -1 ? getResources().getColor(RatingTheme.getStarEmptyColor()) : ContextCompat.getColor(getContext(), R.color.star_empty_color));
        star.setImageResource(R.mipmap.ic_rating_star_empty);
    }

    public void animateClickPoint() {
        View fifthStar = rootView.findViewById(R.id.rating_iv_star_5);
        // The target is a quarter of the way into the fifth star from its top-left corner. width /
        // 4 is integer division, so a 90 px wide star gives 22.
        final float x = fifthStar.getX() + fifthStar.getWidth() / 4;
        final float y = fifthStar.getY() + fifthStar.getHeight() / 4;

        final float x0 = clickPoint.getX();
        final float y0 = clickPoint.getY();

        // The update listener below applies these values itself; "scale" is only a key name used
        // to look the value up.
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("translationX", x0, x);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("translationY", y0, y);
        PropertyValuesHolder pvScaleXY = PropertyValuesHolder.ofFloat("scale", 0, 1);

        final ValueAnimator animator = ValueAnimator.ofPropertyValuesHolder(pvhX, pvhY, pvScaleXY);
        clickPointAnimator = animator;
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float asX = (float) animation.getAnimatedValue("translationX");
                float asY = (float) animation.getAnimatedValue("translationY");
                float as = (float) animation.getAnimatedValue("scale");
                clickPoint.setX(asX);
                clickPoint.setY(asY);
                clickPoint.setScaleX(as);
                clickPoint.setScaleY(as);
            }
        });

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                clickPoint.setVisibility(VISIBLE);
            }
        });
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(800);
        // REVERSE with INFINITE repeat moves the pointer out and back, 800 ms each way, until it
        // is cancelled.
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setTarget(clickPoint);
        animator.start();
    }

    /**
     * Stops the infinite animator when the view leaves the window, so it no longer updates the
     * pointer.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (clickPointAnimator != null) {
            clickPointAnimator.cancel();
        }
    }

    /**
     * Captures the listener at call time. After one second it calls that captured listener, but
     * only if the listener field is still non-null at that moment.
     */
    public void notifyListener(final int i) {
        final RatingListener currentListener = listener;
        if (currentListener != null) {
            rootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        currentListener.onRated(i);
                    }
                }
            }, 1000);
        }
    }

    public void setListener(RatingListener listener) {
        this.listener = listener;
    }

    /**
     * Clicks within 300 ms of the last accepted one are ignored. For example, a click accepted at
     * 1000 ms makes one at 1200 ignored and one at 1400 accepted, since only accepted clicks move
     * lastClickTime.
     */
    public void onStarClicked(int count) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime > 300) {
            lastClickTime = now;
            rated = true;
            clickPoint.setVisibility(INVISIBLE);
            if (clickPointAnimator != null) {
                clickPointAnimator.cancel();
            }
            selectStars(count);
            // Three to five stars end the flow through onFinished; any other count, such as 1 or
            // 2, goes to onRated.
            if (count == 5 || count == 4 || count == 3) {
                notifyListenerFinished();
            } else {
                notifyRating(count);
            }
        }
    }

    /**
     * Sets the final colors for every star at once, then replays the spring scale-in for the first
     * count stars. A count of 0 empties all stars, and a count above the star total lights them
     * all.
     */
    public void selectStars(int count) {
        for (int i = 0; i < starsContainer.getChildCount(); i++) {
            ImageView star = (ImageView) starsContainer.getChildAt(i);
            if (i < count) {
                setStarHighlight(star);
            } else {
                setStarEmpty(star);
            }
        }
        highlightStarsUpTo(starsContainer, count);
    }

    public void setStarHighlight(ImageView star) {
        star.setColorFilter(RatingTheme.getStarHighlightColor() != -1 ? getResources().getColor(RatingTheme.getStarHighlightColor()) : ContextCompat.getColor(getContext(), R.color.star_highlight_color));
        star.setImageResource(R.mipmap.ic_rating_star);
    }

    /**
     * From star clicks, onRated receives counts other than three to five, and onFinished takes
     * their place for three to five without a value.
     */
    public interface RatingListener {
        void onRated(int value);

        void onFinished();
    }
}
