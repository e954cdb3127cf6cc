/*
 * Runs the first-launch walkthrough: a ViewPager of three slide layouts with a row of bullet dots
 * marking the current page, a privacy-policy label with clickable links, and a start button. The
 * button starts disabled and is enabled when the ad-consent callback returns or, at the latest, 10
 * seconds later; the consent result also stores whether personalized ads may be used. Pressing
 * start opens TwoStateActivity or GhostMain, depending on AppUtils.shouldShowPrompt, and finishes
 * this activity. The first-launch flag is cleared as soon as onCreate runs.
 */
package ee.veltefen.uniquevpn.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.ump.FormError;

import ee.veltefen.uniquevpn.R;
import ee.veltefen.uniquevpn.helpers.AppPreferences;
import ee.veltefen.uniquevpn.helpers.AppUtils;
import ee.veltefen.uniquevpn.helpers.ConsentManager;

public class StepsActivity extends AppCompatActivity {

    /**
     * Replaced by a new array on every updateDots call.
     */
    private TextView[] dotViews;
    /**
     * Must be assigned before updateDots and before the adapter is set, as both read its length.
     */
    private int[] layoutIds;
    private SlideAdapter slideAdapter;

    @BindView(R.id.layoutDots)
    LinearLayout dotsLayout;

    @BindView(R.id.privacy_policy_label)
    TextView privacyPolicyTv;

    @BindView(R.id.start_button)
    Button startBtn;

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    Handler handler = new Handler();

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int position) {

        }

        @Override
        public void onPageSelected(int position) {

            updateDots(position);
        }
    };

    /**
     * Rebuilds every dot on each page change and then colors the one at position. position must be
     * within 0 to layoutIds.length - 1.
     */
    private void updateDots(int position) {

        dotViews = new TextView[layoutIds.length];

        int activeColor = ContextCompat.getColor(StepsActivity.this, R.color.btn_do_color_purple_light);
        int inactiveColor = ContextCompat.getColor(StepsActivity.this, R.color.disable_dot_gray);

        dotsLayout.removeAllViews();

        for (int i = 0; i < dotViews.length; i++) {

            dotViews[i] = new TextView(this);
            // The HTML entity renders a single bullet character.
            dotViews[i].setText(Html.fromHtml("&#8226;"));
            dotViews[i].setTextSize(35);
            dotViews[i].setTextColor(inactiveColor);
            dotsLayout.addView(dotViews[i]);
        }

        if (dotViews.length > 0) {

            dotViews[position].setTextColor(activeColor);
        }
    }

    /**
     * Consent is requested only when ads are active and the no-ads plan is not owned. Otherwise
     * the start button waits for the 10-second fallback.
     */
    private void collectConsent() {

        if (!AppPreferences.isNadsPlan(getApplicationContext()) && AppPreferences.isAdsActive(getApplicationContext())) {

            ConsentManager consentManager = ConsentManager.getInstance(getApplicationContext());
            consentManager.requestConsent(StepsActivity.this, new ConsentManager.ConsentCallback() {

                private void enableButton() {

                    startBtn.setEnabled(true);
                }

                @Override
                public void onConsentResult(FormError consentError) {

                    SharedPreferences sp = androidx.preference.PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    String PurposeConsents = sp.getString("IABTCF_PurposeConsents", "");
                    sp.getString("IABTCF_VendorConsents", "");
                    sp.getString("IABTCF_VendorLegitimateInterests", "");
                    sp.getString("IABTCF_PurposeLegitimateInterests", "");

                    // IABTCF_PurposeConsents holds one '0' or '1' per TCF purpose. A string of
                    // only zeros, e.g. "0000", turns personalized ads off, while "1100" turns them
                    // on.
                    if (PurposeConsents.matches("0*")) {

                        AppPreferences.setUmpPersonalizedAds(getApplicationContext(), false);
                    } else {

                        AppPreferences.setUmpPersonalizedAds(getApplicationContext(), true);
                    }

                    // The consent callback may not run on the UI thread, so enabling the button is
                    // posted to it.
                    runOnUiThread(() -> enableButton());

                }
            });
        }
    }

    private void enableStartButton() {

        startBtn.setEnabled(true);
    }

    private void enableStartButtonDelayed() {

        runOnUiThread(() -> enableStartButton());
    }

    private void launchGhostMain() {

        Intent ghostMainIntent = new Intent(StepsActivity.this, GhostMain.class);
        startActivity(ghostMainIntent);
        finish();
    }

    private void launchGhostMainAfterCheck() {

        Intent ghostMainIntent = new Intent(StepsActivity.this, TwoStateActivity.class);
        startActivity(ghostMainIntent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_steps);
        ButterKnife.bind(this);

        startBtn.setEnabled(false);
        collectConsent();

        // The start button is enabled at the latest after 10 seconds, even without a consent result
        handler.postDelayed(() -> enableStartButtonDelayed(), 10000);

        layoutIds = new int[]{
                R.layout.welcome_slide1,
                R.layout.welcome_slide2,
                R.layout.welcome_slide3
        };

        // Draws the dots for page 0 before the pager exists, since the page-change listener fires
        // only on later selections.
        updateDots(0);

        slideAdapter = new SlideAdapter();
        viewPager.setAdapter(slideAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);

        // The first-launch flag is cleared as soon as the screen opens, not when start is pressed.
        AppPreferences.setFirstTimeLaunch(StepsActivity.this, false);

        Spanned privacyPolicyTextSpan = Html.fromHtml(getString(R.string.steps_privacy_label));
        privacyPolicyTv.setText(privacyPolicyTextSpan);
        // Without LinkMovementMethod the links in the HTML label would show but not respond to
        // taps.
        privacyPolicyTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Drops the pending 10-second enable so it cannot touch startBtn after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @OnClick(R.id.start_button)
    public void startButtonPressed(View btn) {

        if (AppUtils.shouldShowPrompt(getApplicationContext())) {

            launchGhostMainAfterCheck();
        } else {

            launchGhostMain();
        }
    }

    /**
     * Each page view is inflated from layoutIds and returned as its own key object, which
     * isViewFromObject compares by identity.
     */
    public class SlideAdapter extends PagerAdapter {

        private LayoutInflater inflater;

        @Override
        public boolean isViewFromObject(View view, Object obj) {

            return view == obj;
        }

        @Override
        public int getCount() {

            return layoutIds.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The view is inflated without attaching it, so addView below is the only attach; the
            // ViewPager relies on instantiateItem adding the view itself and on destroyItem
            // removing it.
            View view = inflater.inflate(layoutIds[position], container, false);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            View view = (View) object;
            container.removeView(view);
        }
    }
}
