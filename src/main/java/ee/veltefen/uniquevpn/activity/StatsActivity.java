/*
 * Shows the connected-session screen: a running elapsed-time clock, download and upload totals,
 * the location of the current exit IP with its flag, and a dismiss button. onCreate binds the
 * views, starts the IP lookup and, when ads are allowed, preloads an interstitial. onResume starts
 * the clock, subscribes to OpenVPN byte counts for the ghost_oudp and ghost_otcp ports (or
 * finishes if the VPN is down) and may show an app-open ad; onPause and onDestroy undo both
 * subscriptions. Dismissing shows the loaded interstitial if there is one, and the activity
 * returns RESULT_OK with a boolean extra either after the ad closes or straight away.
 */
package ee.veltefen.uniquevpn.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import de.blinkt.openvpn.core.VpnStatus;

import ee.veltefen.uniquevpn.R;
import ee.veltefen.uniquevpn.client.model2.ConfigRepository;
import ee.veltefen.uniquevpn.helpers.AppPreferences;
import ee.veltefen.uniquevpn.helpers.AppState;
import ee.veltefen.uniquevpn.helpers.AppUtils;
import ee.veltefen.uniquevpn.helpers.CountryNames;
import ee.veltefen.uniquevpn.util.CircleTransformation;
import ee.wireguard.android.Application;

import org.json.JSONException;
import org.json.JSONObject;

public class StatsActivity extends AppCompatActivity {

    /**
     * Set only by a successful load and cleared again after the ad is dismissed or fails to show,
     * so while it is non-null it holds an ad that has not been shown yet.
     */
    private InterstitialAd interstitialAd;

    TextView timerText;

    AppCompatImageView flagImage;

    TextView countryText;

    TextView cityText;

    /**
     * Made visible, together with hiding the spinner, only in the flag image's success callback.
     */
    LinearLayout locationSection;

    SpinKitView progressSpinner;

    ImageView dismissButton;

    TextView downloadText;

    TextView uploadText;

    /**
     * Hidden in onCreate for the ghost_v2ray port, since byte counts come only from the OpenVPN
     * listener.
     */
    LinearLayout monitoringContainer;

    /**
     * Built with the looper of the thread that creates the activity, the main thread, so
     * timerRunnable touches views on the UI thread.
     */
    Handler handler = new Handler();
    // Shows the elapsed connection time and reschedules itself every 500 ms
    Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            long startTime = AppState.startTime;
            // Worked example: 3725 s elapsed gives minutes 62 and hours 1, then seconds 5 and
            // minutes 2 after the modulo, shown as "1:02:05". Hours are not wrapped, so 25 hours
            // shows as "25:00:00".
            int seconds = (int) ((System.currentTimeMillis() - startTime) / 1000);
            int minutes = seconds / 60;
            int hours = seconds / 3600;
            seconds = seconds % 60;
            minutes = minutes % 60;

            timerText.setText(String.format("%d:%02d:%02d", hours, minutes, seconds));

            // Rescheduling every 500 ms keeps the shown second at most about half a second behind.
            // The loop runs until removeCallbacks in onPause or onDestroy.
            handler.postDelayed(this, 500);
        }
    };

    /**
     * Receives cumulative totals; the per-interval diffIn and diffOut are ignored. It is
     * registered only in onResume and only for the two OpenVPN ports.
     */
    VpnStatus.ByteCountListener vpnStatusListener = new VpnStatus.ByteCountListener() {

        private void updateTraffic(long in, long out) {

            downloadText.setText(AppUtils.formatDataSize(in, false, getResources()));
            uploadText.setText(AppUtils.formatDataSize(out, false, getResources()));

        }

        @Override
        public void updateByteCount(long in, long out, long diffIn, long diffOut) {
            // The byte-count callback may arrive off the UI thread, so the TextView updates are
            // posted to it.
            runOnUiThread(() -> updateTraffic(in, out));
        }
    };


    /**
     * Runs on every onResume, so the app-open ad is shown on each resume while the launching
     * intent still carries the extra as true and ads are allowed.
     */
    private void showAppOpenAd() {
        if (shouldShowAds()) {

            if (getIntent() != null && getIntent().getBooleanExtra("ee.veltefen.uniquevpn.stats_activity_show_app_open_ad_extra", false)) {
                Application.appOpenAdManager.showAd();
            }
        }
    }

    /**
     * Without a loaded ad, or with ads off, the activity exits at once; otherwise the exit waits
     * for the ad's full-screen callback.
     */
    private void showAdThenExit() {
        if (shouldShowAds() && interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            exitWithResult();
        }
    }

    /**
     * The result extra tells the caller the stats screen closed normally.
     * overridePendingTransition is called after finish so the exit animation applies to this
     * closing activity.
     */
    private void exitWithResult() {
        Intent intent = new Intent();
        intent.putExtra("ee.veltefen.uniquevpn.stats_activity_extra", true);
        setResult(Activity.RESULT_OK, intent);
        finish();
        overridePendingTransition(R.anim.stats_exit_1, R.anim.stats_exit_2);
    }

    private void onDismissClicked(View v) {
        showAdThenExit();
    }

    /**
     * Does nothing while an ad is already held. When the user has not allowed personalized ads,
     * the request carries the AdMob "npa" = "1" extra, which asks for non-personalized ads.
     */
    private void loadInterstitialAd() {

        if (interstitialAd == null) {

            AdRequest.Builder builder;

            if (AppPreferences.isUmpPersonalizedAds(getApplicationContext())) {
                builder = new AdRequest.Builder();

            } else {
                Bundle extras = new Bundle();
                extras.putString("npa", "1");

                builder = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras);
            }

            InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000", builder.build(), new InterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // A failed load leaves the field null, so dismissing later falls back to
                    // exitWithResult.
                    interstitialAd = null;
                }

                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {

                    // The parameter shadows the field, so the field is reached through
                    // StatsActivity.this.
                    StatsActivity.this.interstitialAd = interstitialAd;

                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // The result is sent only once the ad is gone. The field is cleared so
                            // the same ad is never shown twice.
                            exitWithResult();
                            StatsActivity.this.interstitialAd = null;
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // A failed show still exits, so the dismiss button never leaves the
                            // user stuck.
                            exitWithResult();
                            StatsActivity.this.interstitialAd = null;
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {

                        }
                    });
                }
            });
        }
    }

    /**
     * POSTs to the base address from AppUtils.getDecodedAppName plus "users/myip" and expects JSON
     * of the form {"m":"ok","d":{"country","city","countryCode"}}. Network errors are ignored and
     * parse errors are only printed, so in both cases the spinner stays and the location section
     * stays hidden.
     */
    private void loadCountryInfo() {

        // A new request queue is created on each call; it is called once, from onCreate.
        RequestQueue volleyAdapter = Volley.newRequestQueue(StatsActivity.this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, AppUtils.getDecodedAppName(getApplicationContext()) + "users/myip",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        if (response != null && !response.isEmpty()) {

                            try {

                                JSONObject jsonObject = new JSONObject(response);

                                String mStatus = jsonObject.getString("m");
                                // The status is compared case-insensitively; any other value is
                                // turned into a JSONException so it takes the same path as
                                // malformed JSON.
                                if (mStatus == null || !mStatus.toLowerCase().equals("ok")) {

                                    throw new JSONException("Unexcepted response.");
                                }

                                JSONObject dataObject = jsonObject.getJSONObject("d");
                                if (dataObject == null) {
                                    throw new JSONException("Unexcepted response.");
                                }

                                String country = dataObject.getString("country");
                                String city = dataObject.getString("city");
                                String countryCode = dataObject.getString("countryCode");

                                // Outside the optimized mode, and for "ir", the shown country is fixed and the city is hidden
                                boolean hideCity = false;
                                // Example: with the group country "de", countryCode becomes "de"
                                // and the city is hidden; with "optimized" and a server code "FR",
                                // countryCode becomes "fr" and the city may be shown.
                                ConfigRepository currentGroup = AppUtils.getCurrentGroup(getApplicationContext());
                                if (!currentGroup.getCountry().toLowerCase().equals("optimized")) {
                                    hideCity = true;
                                    countryCode = currentGroup.getCountry();
                                } else {
                                    countryCode = countryCode.toLowerCase();
                                }

                                // The check lowercases first, so "IR" and "ir" both become "US"
                                // with the city hidden.
                                if (countryCode.toLowerCase().equals("ir")) {
                                    countryCode = "US";
                                    hideCity = true;
                                }

                                if (city == null || city.equals("")) {
                                    hideCity = true;
                                }

                                // The country name sent by the server is discarded and always
                                // derived from the final countryCode.
                                country = CountryNames.getCountryName(countryCode);

                                // With an empty code no flag is requested, so the labels are never
                                // filled and the spinner stays.
                                if (!countryCode.isEmpty()) {
                                    // The code is used as given, so the file name's case depends
                                    // on its source, e.g. "fr.png" for the optimized case but
                                    // "US.png" for the replaced "ir".
                                    String flagUrl = AppUtils.getDecodedAppName(getApplicationContext()) + "static/flags/" + countryCode + ".png";

                                    final boolean finalHideCity = hideCity;
                                    final String finalCountry = country;
                                    final String finalCity = city;

                                    // The flag is cropped to a circle and resized to 45×45. The
                                    // labels and section are revealed only in onSuccess, so a
                                    // failed flag download leaves the spinner showing.
                                    Picasso.get()
                                            .load(flagUrl)
                                            .transform(new CircleTransformation())
                                            .resize(45, 45)
                                            .into(flagImage, new Callback() {
                                                @Override
                                                public void onError(Exception e) {
                                                }

                                                @Override
                                                public void onSuccess() {

                                                    if (finalCountry != null && !finalCountry.isEmpty()) {
                                                        countryText.setText(finalCountry.toUpperCase());
                                                        countryText.setVisibility(View.VISIBLE);
                                                    }

                                                    if (!finalHideCity) {

                                                        if (finalCity != null && !finalCity.isEmpty()) {
                                                            cityText.setText(finalCity.toUpperCase());
                                                            cityText.setVisibility(View.VISIBLE);
                                                        }

                                                    } else {
                                                        cityText.setVisibility(View.GONE);
                                                    }

                                                    progressSpinner.setVisibility(View.GONE);
                                                    locationSection.setVisibility(View.VISIBLE);

                                                }
                                            });
                                }

                            } catch (JSONException e) {

                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

            }

        });

        volleyAdapter.add(stringRequest);
    }

    private void setupListeners() {

        dismissButton.setOnClickListener(view -> onDismissClicked(view));
    }

    /**
     * Ads show only when the no-ads plan is not owned and ads are active; StatsActivity and its ad
     * paths all consult this.
     */
    private boolean shouldShowAds() {

        boolean isNadsPlan = AppPreferences.isNadsPlan(getApplicationContext());
        boolean isAdsActive = AppPreferences.isAdsActive(getApplicationContext());

        if (isNadsPlan || !isAdsActive) {
            return false;
        }

        return true;
    }

    /**
     * Owners of the no-ads plan leave with the normal result. Everyone else has the whole task
     * sent to the background, and this activity stays as it is, without a result.
     */
    @Override
    public void onBackPressed() {

        if (AppPreferences.isNadsPlan(getApplicationContext())) {

            exitWithResult();
        } else {

            moveTaskToBack(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stats);

        timerText = findViewById(R.id.timer_tv);
        monitoringContainer = findViewById(R.id.monitoring_container);
        flagImage = findViewById(R.id.location_flag_iv);
        countryText = findViewById(R.id.country_name_tv);
        cityText = findViewById(R.id.city_name_tv);
        locationSection = findViewById(R.id.location_section_container);
        progressSpinner = findViewById(R.id.progress_bar);
        dismissButton = findViewById(R.id.button_dismiss);
        downloadText = findViewById(R.id.download_bytes_tv);
        uploadText = findViewById(R.id.upload_bytes_tv);

        // For ghost_v2ray the traffic section is hidden, because onResume registers the byte-count
        // listener only for the OpenVPN ports.
        String portUse = AppPreferences.getGhostPort(getApplicationContext());
        if (portUse.equals("ghost_v2ray")) {
            monitoringContainer.setVisibility(View.GONE);
        }

        setupListeners();

        // The location request starts before the ad load and independently of it.
        loadCountryInfo();

        if (shouldShowAds()) {
            loadInterstitialAd();
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

        VpnStatus.removeByteCountListener(vpnStatusListener);
        handler.removeCallbacks(timerRunnable);
    }

    @Override
    protected void onPause() {

        super.onPause();

        VpnStatus.removeByteCountListener(vpnStatusListener);
        handler.removeCallbacks(timerRunnable);
    }

    @Override
    protected void onResume() {

        super.onResume();

        String portUse = AppPreferences.getGhostPort(getApplicationContext());
        if (portUse.equals("ghost_oudp")
                || portUse.equals("ghost_otcp")) {

            // If the VPN is no longer active the screen closes, and the return skips starting the
            // clock and the app-open ad.
            if (VpnStatus.isVPNActive()) {

                VpnStatus.addByteCountListener(vpnStatusListener);
            } else {

                finish();
                return;
            }
        }

        // A zero delay draws the clock at once instead of waiting for the first 500 ms tick.
        handler.postDelayed(timerRunnable, 0);

        showAppOpenAd();
    }
}
