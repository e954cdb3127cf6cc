/*
 * Binds StepsActivity's view fields to the views with matching ids under a given root view, and
 * routes clicks on the start button to startButtonPressed through ButterKnife's debouncing
 * listener, which drops rapid repeat taps. unbind clears the fields and the click listener, and a
 * second call throws IllegalStateException.
 */
package ee.veltefen.uniquevpn.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ee.veltefen.uniquevpn.R;

public class StepsActivity_ViewBinding implements Unbinder {
    private StepsActivity target;

    private View startButtonView;

    public StepsActivity_ViewBinding(final StepsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if a view is missing or has the wrong type, so a layout
        // change breaks here instead of later.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.dotsLayout = Utils.findRequiredViewAsType(source, R.id.layoutDots, "field 'dotsLayout'", LinearLayout.class);
        target.privacyPolicyTv = Utils.findRequiredViewAsType(source, R.id.privacy_policy_label, "field 'privacyPolicyTv'", TextView.class);
        // One lookup serves both the startBtn field and the click listener; the view is kept so
        // unbind can detach the listener.
        view = Utils.findRequiredView(source, R.id.start_button, "field 'startBtn' and method 'startButtonPressed'");
        target.startBtn = Utils.castView(view, R.id.start_button, "field 'startBtn'", Button.class);
        startButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.startButtonPressed(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        StepsActivity target = this.target;
        // The target is nulled first, so any later unbind call hits this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.dotsLayout = null;
        target.privacyPolicyTv = null;
        target.startBtn = null;

        // Removing the listener drops the anonymous class's reference to the activity.
        startButtonView.setOnClickListener(null);
        startButtonView = null;
    }
}
