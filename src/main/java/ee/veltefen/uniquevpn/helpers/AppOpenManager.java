/*
 * Shows a full-screen app-open ad when the app returns to the foreground, and restarts the splash
 * screen around it. The constructor registers the manager for per-activity callbacks, which keep
 * currentActivity on the latest started or resumed activity, and as a process lifecycle observer,
 * so onStart runs on each foreground entry. loadAd fetches one ad at a time into appOpenAd and
 * stamps loadTime, and isAdAvailable treats that ad as usable for four hours. onStart filters by
 * preferences and by activity, then does one of three things: it hands a connected main screen to
 * its own handler, calls showAd, or schedules a splash restart.
 */
package ee.veltefen.uniquevpn.helpers;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import ee.veltefen.uniquevpn.activity.AboutUsActivity;
import ee.veltefen.uniquevpn.activity.AdsSettingsActivity;
import ee.veltefen.uniquevpn.activity.GhostMain;
import ee.veltefen.uniquevpn.activity.HelpActivity;
import ee.veltefen.uniquevpn.activity.SettingsActivity;
import ee.veltefen.uniquevpn.activity.SplashActivity;
import ee.veltefen.uniquevpn.activity.StatsActivity;
import ee.veltefen.uniquevpn.activity.StepsActivity;
import ee.veltefen.uniquevpn.activity.SubscriptionsActivity;

import java.util.Date;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    private AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    /**
     * Set before a request starts and cleared by both load callbacks, so loadAd does not issue a
     * second request while one is in flight.
     */
    private boolean isLoadingAd = false;
    /**
     * True from the moment the ad reports it is on screen until it is dismissed; showAd will not
     * show another ad meanwhile.
     */
    private boolean isShowingAd = false;

    private final ee.wireguard.android.Application application;
    private Activity currentActivity;
    private Handler handler=new Handler(Looper.getMainLooper());
    /**
     * Wall-clock time in ms of the last successful load, and zero before that. A zero value is
     * never read as fresh, because appOpenAd is still null then.
     */
    private long loadTime = 0;

    public AppOpenManager(ee.wireguard.android.Application application) {
        this.application = application;
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        // On success, stores the ad and its load time. On failure, only the loading flag is
        // cleared, so the next loadAd call can retry.
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        isLoadingAd = false;
                    }

                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                        isLoadingAd = false;
                        loadTime = (new Date()).getTime();
                    }
                };
    }

    /**
     * Reads currentActivity's application context, so currentActivity must be set when loadAd
     * runs. When the consent preference does not allow personalized ads, the AdMob extra npa=1 is
     * added to request non-personalized ads.
     */
    private AdRequest createAdRequest() {
        AdRequest.Builder requestBuilder;

        if (AppPreferences.isUmpPersonalizedAds(currentActivity.getApplicationContext())) {
            requestBuilder = new AdRequest.Builder();
        } else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            requestBuilder = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }

        return requestBuilder.build();
    }

    private void dismissSplash() {
        if (currentActivity != null) {
            // Restarts the splash only when the first-launch flag is cleared and the splash is
            // still the current activity. Any exception from restartAfterConsent is swallowed.
            if (!AppPreferences.isFirstTimeLaunch(currentActivity.getApplicationContext()) && currentActivity.getClass().getCanonicalName() == SplashActivity.class.getCanonicalName()) {
                try {
                    ((SplashActivity) currentActivity).restartAfterConsent(false);
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Unlike dismissSplash, this checks neither the first-launch flag nor the activity type. A
     * non-splash or null current activity ends in the ignored catch.
     */
    private void dismissSplashDelayed() {
        try {
            ((SplashActivity) currentActivity).restartAfterConsent(false);
        } catch (Exception ignored) {
        }
    }

    /**
     * Example with hours = 4: the limit is 14,400,000 ms. An ad loaded 3 hours ago (10,800,000 ms)
     * is fresh; one loaded 5 hours ago is not.
     */
    private boolean isAdFresh(final long hours) {
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * hours));
    }

    public void loadAd() {
        // Returns early while a fresh ad is held or a request is running, so a usable ad is not
        // replaced and at most one request runs.
        if (isAdAvailable() || isLoadingAd) {
            return;
        }

        isLoadingAd = true;
        AdRequest request = createAdRequest();
        AppOpenAd.load(
                this.application, "ca-app-pub-0000000000000000/0000000000", request,
                1, this.loadCallback);
    }

    public boolean isAdAvailable() {
        return appOpenAd != null && isAdFresh(4);
    }

    /**
     * Runs on the process ON_START event. It reads currentActivity as last set by
     * onActivityStarted or onActivityResumed, and dereferences it without a null check.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        Activity activity = this.currentActivity;
        final String activityName = activity.getClass().getCanonicalName();
        // Flags the splash as dismissed whenever it is the activity coming to the foreground,
        // before any other decision is made.
        if (activityName == SplashActivity.class.getCanonicalName()) {
            try {
                ((SplashActivity) currentActivity).isDismissed = true;
            } catch (Exception ignored) {

            }
        }

        // Show the ad (if available) when the app moves to foreground.
        if ((activityName == SplashActivity.class.getCanonicalName() &&
             activity.getIntent() != null &&
             activity.getIntent().getStringExtra("url") != null &&
             !TextUtils.isEmpty(activity.getIntent().getStringExtra("url")))
            ||
            AppPreferences.isFirstTimeLaunch(activity.getApplicationContext())
            || AppPreferences.isNadsPlan(activity.getApplicationContext()))
            return;

        // An ad can show only while ads are active and the separate opt-out preference is unset,
        // and only over the listed screens. When ads are off, a splash on a non-first launch is
        // instead restarted after 2000 ms without an ad.
        if (AppPreferences.isAdsActive(activity.getApplicationContext()) && !AppPreferences.isDontAao(activity.getApplicationContext())) {
            if (activityName == SplashActivity.class.getCanonicalName() ||
                activityName == AboutUsActivity.class.getCanonicalName() ||
                activityName == GhostMain.class.getCanonicalName() ||
                activityName == HelpActivity.class.getCanonicalName() ||
                activityName == StatsActivity.class.getCanonicalName() ||
                activityName == SettingsActivity.class.getCanonicalName() ||
                activityName == StepsActivity.class.getCanonicalName() ||
                activityName == SubscriptionsActivity.class.getCanonicalName() ||
                activityName == AdsSettingsActivity.class.getCanonicalName()) {

                // When the main screen returns while AppState.isVpnConnected is true, the main
                // screen's onAppForeground runs in place of the app-open ad.
                if (currentActivity != null && currentActivity.getClass().getCanonicalName() == GhostMain.class.getCanonicalName() && AppState.isVpnConnected) {
                    try {
                        ((GhostMain) currentActivity).onAppForeground();
                    } catch (Exception ignored) {
                    }
                } else
                    this.showAd();
            }
        } else {
            if (currentActivity != null && !AppPreferences.isFirstTimeLaunch(currentActivity.getApplicationContext()) && currentActivity.getClass().getCanonicalName() == SplashActivity.class.getCanonicalName()) {
                handler.postDelayed(this::dismissSplash,2000);
            }
        }
    }

    /**
     * The name and the activity are captured when the ad is shown. The callbacks therefore act on
     * the screen the ad covered, even if currentActivity changes later.
     */
    public void showAd() {
        if (!isShowingAd && isAdAvailable()) {
            String name = this.currentActivity.getClass().getCanonicalName();
            final Activity activity = this.currentActivity;
            FullScreenContentCallback fce = new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // The ad is cleared before loadAd runs, because loadAd skips while an ad is
                    // available.
                    appOpenAd = null;
                    isShowingAd = false;
                    loadAd();

                    // After an ad over the splash is closed, the splash restarts after 2000 ms
                    // with true. The paths where no ad was shown pass false.
                    if (name == SplashActivity.class.getCanonicalName()) {
                        handler.postDelayed(() -> {
                            try {
                                ((SplashActivity) activity).restartAfterConsent(true);
                            } catch (Exception ignored) {
                            }
                        },2000);
                    }
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Drops the ad that failed and loads another. Over the splash, it restarts
                    // after 2000 ms as when no ad is ready. isShowingAd is not changed here.
                    appOpenAd = null;
                    loadAd();

                    if (name == SplashActivity.class.getCanonicalName()) {
                        handler.postDelayed(AppOpenManager.this::dismissSplashDelayed,2000);
                    }
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Once the ad is on screen over the splash, the splash's launchBlocked flag is
                    // set.
                    isShowingAd = true;

                    if (name == SplashActivity.class.getCanonicalName()) {
                        try {
                            ((SplashActivity) activity).launchBlocked = true;
                        } catch (Exception ignored) {

                        }
                    }
                }
            };
            // The callback is attached before show so that the shown, failed and dismissed events
            // reach it.
            appOpenAd.setFullScreenContentCallback(fce);
            appOpenAd.show(this.currentActivity);
        } else {
            // When no ad can be shown, one is requested for next time. If the splash is current,
            // it is restarted after 2000 ms without an ad.
            loadAd();

            if (currentActivity != null && currentActivity.getClass().getCanonicalName() == SplashActivity.class.getCanonicalName()) {
                handler.postDelayed(this::dismissSplashDelayed,2000);
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override
    public void onActivityStarted(Activity activity) {
        // Both start and resume update this field, so it tracks the most recent activity to become
        // visible.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears the reference only when the current activity itself is destroyed, so a splash
        // destroyed after the main screen started leaves the main screen current.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
