/*
 * Decides how the app starts and gates entry to the main screens. It connects to Play Billing,
 * reads subscriptions to set the ads plan, then runs a chain of Volley requests: a backend ping,
 * an optional device registration, an access-token request, a remote config fetch and a
 * server-group sync, and finally it launches the next activity. Each step starts the next from its
 * callback, and state passes between steps through AppPreferences. Any failure shows a retry
 * dialog whose handler clears the guard flags and restarts startAuthFlow. A remote version block
 * list can divert startup into the Play in-app update flow, which reports back through
 * onActivityResult.
 */
package ee.veltefen.uniquevpn.activity;

import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

import ee.veltefen.uniquevpn.R;
import ee.veltefen.uniquevpn.callbacks.Callback;
import ee.veltefen.uniquevpn.billing.PurchaseWrapper;
import ee.veltefen.uniquevpn.dialog.GeneralDialog;
import ee.veltefen.uniquevpn.client.model2.ConfigRepository;
import ee.veltefen.uniquevpn.helpers.AnalyticsEvents;
import ee.veltefen.uniquevpn.helpers.AppPreferences;
import ee.veltefen.uniquevpn.helpers.AppState;
import ee.veltefen.uniquevpn.helpers.AppUtils;
import ee.veltefen.uniquevpn.helpers.DeviceIdProvider;
import ee.veltefen.uniquevpn.helpers.DeviceInfo;
import ee.veltefen.uniquevpn.helpers.SimOperatorHelper;
import ee.veltefen.uniquevpn.helpers.TimeUtils;
import ee.wireguard.android.Application;
import ee.wireguard.android.model.Tunnel;
import ee.wireguard.android.model.TunnelState;

import okhttp3.MediaType;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the dialog button and clue listeners and the billing state listener itself, so
 * GeneralDialog callbacks and onBillingSetupFinished land on this activity and drive startup from
 * there.
 */
public class SplashActivity extends AppCompatActivity implements GeneralDialog.ButtonListener, GeneralDialog.ClueListener, BillingClientStateListener {
    /**
     * Single-method callback that receives a TunnelState list, the same type observeTunnelState
     * receives from the tunnel manager.
     */
    interface TunnelStateHandler {
        void handleTunnelState(TunnelState tunnelStates);
    }

    /**
     * Views bound in onCreate from splash_activity; startup progress is reported by writing text
     * into progressText rather than by moving progressBar.
     */
    Button retryButton;
    TextView versionText;
    ImageView splashIcon;
    ProgressBar progressBar;

    /**
     * Built on the main looper in onCreate. proceedFreeTier posts retryAuthIfIdle through it, so
     * auth starts as a separate main-thread message instead of inside the billing callback.
     */
    Handler mainHandler;

    /**
     * References are kept so that onNeutralPressed and onClueSelected can dismiss the dialog that
     * fired them; showVersionNotSupportedDialog also writes errorDialog, replacing any error
     * dialog held there.
     */
    GeneralDialog networkDialog = null;
    GeneralDialog errorDialog = null;

    /**
     * Set back to zero each time the access-token endpoint answers, and configRetryCount is
     * cleared in the same response handler.
     */
    int attemptCount = 0;
    int errorCount = 0;

    int configRetryCount = 0;

    /**
     * Created and started on the first acknowledgePurchases call only; the recursive calls that
     * follow see it non-null and leave it alone.
     */
    private CountDownTimer finishTimer;

    /**
     * Holds the argument last passed to restartAfterConsent.
     */
    private boolean resumeFlag = false;

    public boolean isDismissed = false;

    /**
     * Public so other code can set it; while true, retryAuthIfIdle will not start the auth chain
     * from the free-tier path.
     */
    public boolean launchBlocked = false;

    /**
     * Guards startAuthFlow so only one auth chain runs at a time. It is set on entry, and within
     * this class it is cleared only by the retry handlers onNeutralPressed and onClueSelected with
     * the "Error" clue.
     */
    private boolean loginInProgress = false;

    /**
     * Stops a second error dialog from stacking when several failures arrive for one attempt;
     * onClueSelected clears it before retrying so the next failure can show a dialog again.
     */
    private boolean errorDialogShown = false;

    /**
     * Same single-dialog guard for the network failure dialog; onNeutralPressed clears it before
     * retrying.
     */
    private boolean networkDialogShown = false;

    /**
     * Ensures the acknowledgement callback runs once, whether the zero-length timer or the end of
     * the acknowledgement chain reaches it first.
     */
    private boolean timerFinished = false;
    TextView progressText;
    /**
     * Written by observeTunnelState: it holds the tunnel named "uniquevpn" while that tunnel is UP
     * and null when it is not.
     */
    Tunnel tunnel;

    /**
     * Created in onCreate only on the normal launch path, and used by the update check and by
     * resumeImmediateUpdate on every resume.
     */
    AppUpdateManager appUpdateManager;

    /**
     * JSON media type constant; the Volley requests in this class declare their content type
     * through their own getHeaders overrides.
     */
    public static final MediaType JSON_MEDIA_TYPE =
            MediaType.parse("application/json; charset=utf-8");

    // Google Play Billing
    private BillingClient billingClient;

    /**
     * The BillingClient builder needs a purchases listener; here updates are only logged, and
     * startup reads purchases through queryPurchasesAsync in onBillingSetupFinished.
     */
    private PurchasesUpdatedListener purchaseListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
            AppUtils.logIfEnabled("NIMAV_BILLING_PUP_CB", "" + billingResult.getDebugMessage(), 7, false);
        }
    };

    /**
     * Sends a GET to servers/getgroups with the bearer access token that requestAccessToken
     * stored, then unwraps the usual envelope: "m" is a status word and "d" is the payload.
     * Success needs "m" to equal "ok" and "d" to be a non-empty array. Every other outcome is
     * logged with its own error code and passed to onFailure, which syncServerSettings relays to
     * its caller. Each call builds a new RequestQueue.
     */
    private void fetchServerGroups(final Callback<JSONArray> callback) {
        RequestQueue queue = Volley.newRequestQueue(this);
        // Every endpoint in this class is built by appending a path to the value of
        // AppUtils.getDecodedAppName.
        String Url = AppUtils.getDecodedAppName(this.getApplicationContext()) + "servers/getgroups";
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                Url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        AppUtils.logIfEnabled("NIMAV_API_GET_GPS_RS", "Called " + response, 7, false);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The status word is lowercased before the comparison, so "OK" and
                            // "Ok" both pass. A missing "m" key throws JSONException and ends in
                            // the catch below.
                            if (jsonObject.getString("m").toLowerCase().equals("ok")) {
                                // A missing or non-array "d" throws JSONException and goes to the
                                // catch, while an empty array reaches the else branch and is
                                // reported as a failure with its own code.
                                JSONArray jsonArray = jsonObject.getJSONArray("d");
                                if (jsonArray != null && jsonArray.length() != 0) {
                                    callback.onSuccess(jsonArray);
                                } else {
                                    Exception exception = new Exception("json array is empty");
                                    AnalyticsEvents.logEndpointError(getApplicationContext(), 7006, exception, "getgroups");
                                    callback.onFailure(exception);
                                }
                            } else {
                                Exception exception = new Exception("response was not ok");
                                AnalyticsEvents.logEndpointError(getApplicationContext(), 7004, exception, "getgroups");
                                callback.onFailure(exception);
                            }
                        } catch (JSONException e) {
                            AnalyticsEvents.logErrorWithDetails(getApplicationContext(), 7002, JSONObject.class.getCanonicalName(), e);
                            callback.onFailure(e);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A status of 0 records that Volley produced no HTTP response at all, for example
                // on a timeout or with no connectivity, as distinct from an HTTP error status.
                final int statusCode = (error != null && error.networkResponse != null) ? error.networkResponse.statusCode : 0;
                AnalyticsEvents.logHttpError(getApplicationContext(), statusCode, 7003, error, "getgroups");
                callback.onFailure(new Exception(error.toString()));
            }
        }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/json");
                params.put("Authorization", "Bearer " + AppPreferences.getAccessToken(getApplicationContext()));
                return params;
            }
        };
        AppUtils.logIfEnabled("NIMAV_API_GET_GPS_RQ", "Called", 7, false);
        queue.add(stringRequest);
    }

    /**
     * Builds the access-token request body for a device that already holds a registration token.
     * It gathers device, SIM and network details, saves each non-null value into preferences, and
     * sends the JSON to requestAccessToken. Any exception while gathering or serializing,
     * including a failed parse of the MCC or MNC, ends in the error dialog.
     */
    private void submitDeviceProfile() {
        try {

            String userId = AppPreferences.getOrCreateGhostId(this.getApplicationContext());
            String apiToken = AppPreferences.getFbToken(this.getApplicationContext());
            String deviceToken = AppPreferences.getRegistrationToken(this.getApplicationContext());
            String name = DeviceInfo.getDeviceName();
            String androidDeviceId = AppPreferences.getAndroidDeviceId(this.getApplicationContext());
            String osVersion = DeviceInfo.getSdkVersion();
            String timeZoneName = DeviceInfo.getTimeZoneId();
            String simCountryIso = DeviceInfo.getSimCountryIso(this.getApplicationContext());
            String mobileNetworkCode = SimOperatorHelper.getMobileNetworkCode(this.getApplicationContext());
            // The MNC string is parsed to an int for the payload, and 0 is sent when it is absent.
            // For example, "01" is sent as 1, while preferences keep the string "01" that
            // matchesDeviceRule later concatenates.
            int mnc = (mobileNetworkCode == null) ? 0 : Integer.parseInt(mobileNetworkCode);
            String mobileCountryCode = SimOperatorHelper.getMobileCountryCode(this.getApplicationContext());
            int mcc = (mobileCountryCode == null) ? 0 : Integer.parseInt(mobileCountryCode);
            String simOperatorName = SimOperatorHelper.getSimOperatorName(this.getApplicationContext());
            String networkType = DeviceInfo.getNetworkType(getApplicationContext());
            JSONObject initParam = new JSONObject();
            initParam.put("userId", userId);
            initParam.put("deviceName", name);
            initParam.put("deviceType", "Phone");
            initParam.put("ip", "");
            initParam.put("deviceToken", deviceToken);
            initParam.put("OSType", "android");
            initParam.put("OSVersion", osVersion);
            // The same literal 48 that isVersionAllowed looks for in the remote block list.
            initParam.put("appVersion", 48);
            initParam.put("appId", 18);
            initParam.put("serviceType", 0);

            // Each optional field follows one pattern: a non-null value is stored and sent, while
            // a null sends an empty string and leaves the stored preference as it was.
            // matchesDeviceRule therefore still sees earlier values after a read fails.
            if (timeZoneName != null) {
                AppPreferences.setTimeZone(this.getApplicationContext(), timeZoneName);
                initParam.put("timeZone", timeZoneName);
            } else {
                initParam.put("timeZone", "");
            }

            if (simCountryIso != null) {
                AppPreferences.setSimCountryIso(this.getApplicationContext(), simCountryIso);
                initParam.put("simISO", simCountryIso);
            } else {
                initParam.put("simISO", "");
            }

            // MCC and MNC are stored as separate strings, and matchesDeviceRule joins them, so
            // "310" and "260" become the operator string "310260".
            if (mobileCountryCode != null) {
                AppPreferences.setSimMcc(this.getApplicationContext(), mobileCountryCode);
            }
            if (mobileNetworkCode != null) {
                AppPreferences.setSimMnc(this.getApplicationContext(), mobileNetworkCode);
            }

            initParam.put("mcc", mcc);
            initParam.put("mnc", mnc);

            if (networkType != null) {
                AppPreferences.setConnectionType(this.getApplicationContext(), networkType);
                initParam.put("connectionType", networkType);
            } else {
                initParam.put("connectionType", "");
            }

            if (simOperatorName != null) {
                AppPreferences.setConnectionCarrier(this.getApplicationContext(), simOperatorName);
                initParam.put("carrier", simOperatorName);
            } else {
                initParam.put("carrier", "");
            }
            // Success and failure from here on are handled by requestAccessToken's listeners; this
            // method returns right after queuing.
            requestAccessToken(initParam.toString());
        } catch (Exception e) {
            // GeneralDialog is shown through the fragment manager, so the error path is posted to
            // the UI thread.
            runOnUiThread(this::onDeviceInfoError);
        }
    }

    // Google Play Libs
    private void acknowledgePurchases(final Callback<Object> callback, final List<PurchaseWrapper> purchases, final int index) {
        if (this.finishTimer == null) {
            // With a zero duration and zero interval, the timer calls onFinish almost at once
            // after start, on the thread that started it.
            finishTimer = new CountDownTimer(0, 0) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    if (!timerFinished) {
                        timerFinished = true;
                        callback.onSuccess(null);
                    }
                }
            };
            finishTimer.start();
        }
        // Past the last purchase the list is done and the callback is completed below
        final PurchaseWrapper purchaseWrapper = index < purchases.size() ? purchases.get(index) : null;
        // Entries built by handlePurchases begin unacknowledged, so the chain walks the whole
        // list. An entry that is already marked acknowledged ends the chain at that point.
        if (purchaseWrapper != null && !purchaseWrapper.isAcknowledged()) {
            final Purchase purchase = purchaseWrapper.getPurchase();
            AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
            billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                @Override
                public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                    // The wrapper is marked and the chain moves on without checking
                    // billingResult's response code, so a failed acknowledgement does not stop
                    // later entries.
                    purchaseWrapper.setAcknowledged(true);
                    int newIndex = index + 1;
                    acknowledgePurchases(callback, purchases, newIndex);
                }
            });
        } else {
            // Reached past the end of the list, for example at index 2 of a two-entry list, and
            // completes the callback unless the timer already did.
            if (!timerFinished) {
                timerFinished = true;
                callback.onSuccess(null);
            }
        }
    }

    /**
     * Turns the subscription query result into a plan decision. Only PURCHASED entries count, so
     * pending purchases fall through to the free tier. Any SKU "unique_remove_ads" on a purchased
     * entry selects premium. Unacknowledged purchases are first acknowledged through
     * acknowledgePurchases, and the plan step runs from its callback.
     */
    private void handlePurchases(final List<Purchase> purchaseList) {
        boolean removeAds = false;
        boolean hasPurchase = false;
        final List<PurchaseWrapper> purchases = new ArrayList<PurchaseWrapper>();
        if (purchaseList != null && !purchaseList.isEmpty()) {
            for (Purchase purchase : purchaseList) {
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    hasPurchase = true;
                    List<String> skus = purchase.getSkus();
                    for (String sku : skus) {
                        if (sku.equals("unique_remove_ads")) {
                            removeAds = true;
                        }
                        // This check sits inside the SKU loop, so an unacknowledged purchase with
                        // two SKUs is queued twice, once for each SKU.
                        if (!purchase.isAcknowledged()) {
                            purchases.add(new PurchaseWrapper(purchase, false));
                        }
                    }
                }
            }
        }
        // Example: one PURCHASED, unacknowledged purchase with SKU "unique_remove_ads" gives
        // hasPurchase and removeAds true and a one-entry list, so it is acknowledged first and
        // proceedPremium runs from the callback. An acknowledged purchase of another SKU skips
        // acknowledgement and goes straight to proceedFreeTier.
        if (hasPurchase) {
            if (!purchases.isEmpty()) {
                boolean finalRemoveAds = removeAds;
                acknowledgePurchases(new Callback<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        if (finalRemoveAds) {
                            proceedPremium();
                        } else {
                            proceedFreeTier();
                        }
                    }

                    // Left empty because acknowledgePurchases in this class only ever calls
                    // onSuccess on its callback.
                    @Override
                    public void onFailure(Exception t) {
                    }
                }, purchases, 0);
            } else {
                if (removeAds) {
                    proceedPremium();
                } else {
                    proceedFreeTier();
                }
            }
        } else {
            proceedFreeTier();
        }
    }

    /**
     * Reads the remote "vblocks" list as comma-separated integers and reports false when any entry
     * equals 48, the appVersion this build sends. For example, "45,48" gives false and "45,47"
     * gives true; null or "" allows the version. Entries must be plain integers, because
     * Integer.valueOf throws NumberFormatException on values such as " 48" with a space.
     */
    private boolean isVersionAllowed(String configVersions) {
        if (configVersions != null && !configVersions.equals("")) {
            String[] versions = configVersions.split(",");
            for (String version : versions) {
                if (48 == Integer.valueOf(version)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Sets the label to its final value just before launchMainScreen runs; the Locale.ENGLISH
     * format copies the fixed string as it is.
     */
    private void showFullProgress() {
        progressText.setText(String.format(Locale.ENGLISH, "%s", "100 %"));
    }

    private void onUpdateIntentFailed() {
        showVersionNotSupportedDialog();
    }

    private void onUpdateUnavailable() {
        showVersionNotSupportedDialog();
    }

    /**
     * Asks Play for an IMMEDIATE update when one is available and that type is allowed, passing
     * request code 150, which onActivityResult checks. When no update qualifies, or the flow
     * cannot start, the version-not-supported dialog is shown instead, so a blocked version never
     * reaches the main screen.
     */
    private void startFlexibleUpdate(AppUpdateInfo appUpdateInfo) {
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
            try {
                appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, this, 150);
            } catch (IntentSender.SendIntentException e) {
                runOnUiThread(this::onUpdateIntentFailed);
            }
        } else {
            runOnUiThread(this::onUpdateUnavailable);
        }
    }

    /**
     * Called on every resume through resumeImmediateUpdate. It restarts an immediate update only
     * when Play reports one already in progress; every other availability state does nothing here.
     */
    private void startImmediateUpdate(AppUpdateInfo appUpdateInfo) {
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
            try {
                appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, this, 150);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
                runOnUiThread(this::onImmediateUpdateFailed);
            }
        }
    }

    /**
     * These small on* helpers exist so runOnUiThread can take a method reference; several
     * different failures map to the same dialog.
     */
    private void onImmediateUpdateFailed() {
        showVersionNotSupportedDialog();
    }

    private void onCredentialsError() {
        showErrorDialog();
    }

    private void onDeviceInfoError() {
        showErrorDialog();
    }

    private void onUpdateFlowCancelled() {
        showVersionNotSupportedDialog();
    }

    private void onUpdateFlowFailed() {
        showVersionNotSupportedDialog();
    }

    /**
     * First progress value, set on the normal launch path before billing starts.
     */
    private void showInitialProgress() {
        progressText.setText(String.format(Locale.ENGLISH, "%s", "20 %"));
    }

    private void onRetryAuth() {
        startAuthFlow();
    }

    /**
     * Starts auth only when no chain is already running and launchBlocked is unset; otherwise the
     * call is dropped, not queued.
     */
    private void retryAuthIfIdle() {
        if (!loginInProgress && !launchBlocked) {
            runOnUiThread(this::onRetryAuth);
        }
    }

    /**
     * Used both when Play update info cannot be fetched and on API levels below Lollipop, where
     * the update check is not attempted.
     */
    private void onUpdateRequiredNoStore() {
        showVersionNotSupportedDialog();
    }

    /**
     * Chooses the next screen: StepsActivity on the first launch, TwoStateActivity when
     * AppUtils.shouldShowPrompt is true, and GhostMain otherwise. finish() removes the splash
     * screen from the back stack, so going back does not rerun startup.
     */
    private void launchMainScreen() {
        AppUtils.logIfEnabled("NIMAV_SPLASH_LAUNCH", "Called", 7, false);
        Intent intent;
        if (AppPreferences.isFirstTimeLaunch(this.getApplicationContext())) {
            intent = new Intent(SplashActivity.this, StepsActivity.class);
        } else {
            if (AppUtils.shouldShowPrompt(this.getApplicationContext())) {
                intent = new Intent(SplashActivity.this, TwoStateActivity.class);
            } else {
                intent = new Intent(SplashActivity.this, GhostMain.class);
            }
        }
        startActivity(intent);
        finish();
    }

    /**
     * Entry point of the auth chain, reached from billing, retry dialogs and restartAfterConsent.
     * With no network it shows the network dialog. If AppState.initialized is already set, it
     * launches without any requests. Otherwise it pings the backend, then either registers the
     * device (no registration token yet) or sends the device profile, and both paths continue to
     * requestAccessToken.
     */
    private void startAuthFlow() {
        AppUtils.logIfEnabled("NIMAV_AES_IS", AppUtils.getHelperValue(), 7, false);
        AppUtils.logIfEnabled("NIMAV_LOGIN_METHOD", "Called " + loginInProgress, 7, false);
        // The flag is set before any asynchronous work. Both proceedPremium and proceedFreeTier
        // can arrive here, and only the first call gets past this guard.
        if (!loginInProgress) {
            loginInProgress = true;
            AppUtils.logIfEnabled("NIMAV_LOGIN_METHOD_INSIDE", "Called " + loginInProgress, 7, false);

            if (AppUtils.isNetworkConnected((Application) this.getApplication())) {
                // AppState.initialized is process-wide, so a second start in the same process
                // skips every request and goes straight to the next screen.
                if (AppState.initialized) {
                    finishProgressAndLaunch();
                } else {
                    checkBackendPing(new Callback<Boolean>() {
                        private void onPingRejected() { showErrorDialog(); }
                        private void onPingFailed() { showErrorDialog(); }

                        @Override
                        public void onSuccess(Boolean result) {
                            // result is false when the server answered but "m" was not "pong", and
                            // that case shows the same error dialog as a network failure.
                            if (result) {
                                AppUtils.logIfEnabled("NIMAV_CHECK_AVAIL_SUC", "Called", 7, false);
                                // Example: a fresh install has an empty registration token, so the
                                // path is prepareDeviceRegistration, then
                                // registerDeviceWithServer, then requestAccessToken. A device with
                                // a stored token calls submitDeviceProfile, which goes straight to
                                // requestAccessToken.
                                if (isDeviceTokenMissing()) {
                                    prepareDeviceRegistration();
                                } else {
                                    submitDeviceProfile();
                                }
                            } else {
                                AppUtils.logIfEnabled("NIMAV_CHECK_AVAIL_FAIL", "Called", 7, false);
                                runOnUiThread(this::onPingRejected);
                            }
                        }
                        @Override
                        public void onFailure(Exception t) {
                            runOnUiThread(this::onPingFailed);
                        }
                    });
                }
            } else {
                // loginInProgress stays true on this path, so only the dialog's retry button,
                // through onNeutralPressed, can restart the chain.
                showNetworkFailureDialog();
            }
        }
    }

    /**
     * Saves the ad-free plan flag and starts auth directly, unlike proceedFreeTier, which defers
     * the start and also respects launchBlocked.
     */
    private void proceedPremium() {
        AppPreferences.setNadsPlan(getApplicationContext(), true);
        startAuthFlow();
    }

    private void proceedFreeTier() {
        AppPreferences.setNadsPlan(getApplicationContext(), false);
        // A zero delay still queues a message, so startAuthFlow runs on the main thread after the
        // billing callback has returned.
        mainHandler.postDelayed(this::retryAuthIfIdle, 0);
    }

    private void showVersionLabel() {
        // The displayed version label is a fixed string and is separate from the numeric
        // appVersion 48 sent to the server.
        versionText.setText("V 1.5.1");
    }

    /**
     * The progress update is queued with runOnUiThread while launchMainScreen runs at once, so the
     * new activity can start before the label shows 100 %.
     */
    private void finishProgressAndLaunch() {
        runOnUiThread(this::showFullProgress);
        launchMainScreen();
    }

    /**
     * Shown once per failure. onPrimaryPressed opens Wi-Fi settings, onSecondaryPressed opens
     * mobile network settings, and the neutral button calls onNeutralPressed, which clears the
     * guards and retries. Being non-cancelable, it can only be left through one of those buttons.
     */
    private void showNetworkFailureDialog() {
        if (!networkDialogShown) {
            networkDialogShown = true;
            networkDialog = new GeneralDialog.Builder()
                    .setCancelable(false)
                    .setClue("Network")
                    .setTitle(getString(R.string.network_fail_title))
                    .setDescription(getString(R.string.network_fail_desc))
                    .setDrawable(R.drawable.svg_ic_no_connection)
                    .setType(1)
                    .setPrimaryTitle(getString(R.string.wifi_label))
                    .setSecondaryTitle(getString(R.string.mobile_label))
                    .setNeutralTitle(getString(R.string.retry_label))
                    .build();
            networkDialog.show(getSupportFragmentManager(), null);
        }
    }

    /**
     * Fetches update info asynchronously: success goes to startFlexibleUpdate, and failure to
     * fetch shows the version-not-supported dialog.
     */
    private void checkForUpdate() {
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> startFlexibleUpdate(appUpdateInfo))
                .addOnFailureListener(e -> runOnUiThread(this::onUpdateRequiredNoStore));
    }

    /**
     * Single-button error dialog with the clue "Error", which onClueSelected treats as a retry
     * that clears both guards and restarts startAuthFlow. The errorDialogShown guard keeps several
     * failures in one attempt from opening several dialogs.
     */
    private void showErrorDialog() {
        if (!errorDialogShown) {
            errorDialogShown = true;
            errorDialog = new GeneralDialog.Builder()
                    .setCancelable(false)
                    .setClue("Error")
                    .setTitle("Failed")
                    .setDescription("Something went wrong\n Please try again")
                    .setDrawable(R.drawable.ic_close)
                    .setType(0)
                    .setSingleTitle(getString(R.string.retry_label))
                    .build();
            errorDialog.show(getSupportFragmentManager(), null);
        }
    }

    /**
     * Runs on each resume so an in-progress immediate update is brought back after the user leaves
     * the app. The catch-all also covers the launch path where appUpdateManager was never created.
     */
    private void resumeImmediateUpdate() {
        try {
            appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> startImmediateUpdate(appUpdateInfo));
        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * The update check is attempted only on API 21 or higher; older devices are sent straight to
     * the version-not-supported dialog.
     */
    private void startUpdateCheck() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            checkForUpdate();
        } else {
            runOnUiThread(this::onUpdateRequiredNoStore);
        }
    }

    /**
     * Relies on getRegistrationToken returning a non-null string, since equals is called on its
     * result; only the empty string counts as missing.
     */
    private boolean isDeviceTokenMissing() {
        if (AppPreferences.getRegistrationToken(getApplicationContext()).equals("")) {
            return true;
        }
        return false;
    }

    /**
     * Unlike showErrorDialog, this has no shown-once guard, so each call opens a new dialog and
     * replaces the errorDialog reference. Its clue "VersionNotSupport" sends onClueSelected to the
     * Play Store listing instead of a retry.
     */
    private void showVersionNotSupportedDialog() {
        errorDialog = new GeneralDialog.Builder()
                .setCancelable(false)
                .setClue("VersionNotSupport")
                .setTitle("Not Supported Version")
                .setDescription("This version is not supported anymore.\n Please update to latest version.")
                .setDrawable(R.drawable.ic_close)
                .setType(0)
                .setSingleTitle("Update")
                .build();
        errorDialog.show(getSupportFragmentManager(), null);
    }

    /**
     * Posts {"cmd":"ping"} to me/cmd with no Authorization header, since no access token exists
     * yet at this point. It reports onSuccess(true) only when "m" equals "pong" in any letter
     * case, onSuccess(false) for any other "m", and onFailure for parse or network errors.
     */
    private void checkBackendPing(final Callback<Boolean> callback) {
        JSONObject pingObject = new JSONObject();
        try {
            pingObject.put("cmd", "ping");
        } catch (JSONException e) {
            AnalyticsEvents.logErrorWithDetails(getApplicationContext(), 7001, JSONObject.class.getCanonicalName(), e);
            callback.onFailure(e);
        }
        final String requestBody = pingObject.toString();
        RequestQueue queue = Volley.newRequestQueue(this);
        String Url = AppUtils.getDecodedAppName(this.getApplicationContext()) + "me/cmd";

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                Url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            AppUtils.logIfEnabled("NIMAV_API_BACKEND_RS", "Called " + response, 7, false);
                            JSONObject jsonObject = new JSONObject(response);
                            String pingResult = jsonObject.getString("m");
                            // Lowercasing before the comparison means "PONG" and "Pong" are both
                            // accepted.
                            if (pingResult != null && !pingResult.equals("") && pingResult.toLowerCase().equals("pong")) {
                                callback.onSuccess(true);
                            } else {
                                callback.onSuccess(false);
                            }
                        } catch (JSONException e) {
                            AnalyticsEvents.logErrorWithDetails(getApplicationContext(), 7001, JSONObject.class.getCanonicalName(), e);
                            callback.onFailure(e);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onFailure(new Exception(error.toString()));
            }
        }
        ) {
            @Override
            public byte[] getBody() {
                try {
                    // The body is sent as UTF-8 bytes; a null body string makes Volley send no
                    // body.
                    return requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException e) {
                    AnalyticsEvents.logException(SplashActivity.this, e);
                    return null;
                }
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/json");
                return params;
            }
        };
        AppUtils.logIfEnabled("NIMAV_API_BACKEND_RQ", "Called", 7, false);
        queue.add(stringRequest);
    }

    /**
     * Before the token request it runs a one-time ads consent default: on the very first call,
     * personalized ads are turned off when the stored SIM country is European and on otherwise,
     * and a flag stops this from running again. It then posts the prepared device JSON to
     * access/getaccessbydevicetoken. On success it stores the token, fetches the remote config,
     * applies it to preferences, and either syncs server groups and launches or diverts into the
     * update flow.
     */
    private void requestAccessToken(final String requestBody) {
        if (!AppPreferences.isUmpNotFirstTime(this.getApplicationContext())) {
            AppPreferences.setUmpNotFirstTime(this.getApplicationContext(), true);
            // Uses the SIM ISO that submitDeviceProfile or prepareDeviceRegistration saved just
            // before this call.
            if (AppUtils.isEuropeanCountry(AppPreferences.getSimCountryIso(this.getApplicationContext()))) {
                AppPreferences.setUmpPersonalizedAds(this.getApplicationContext(), false);
            } else {
                AppPreferences.setUmpPersonalizedAds(this.getApplicationContext(), true);
            }
        }
        String Url = AppUtils.getDecodedAppName(this.getApplicationContext()) + "access/getaccessbydevicetoken";
        RequestQueue queue = Volley.newRequestQueue(this);

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                Url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        AppUtils.logIfEnabled("NIMAV_API_ACCTOK_TOKEN_RS", "Called", 7, false);
                        attemptCount = 0;
                        errorCount = 0;
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            configRetryCount = 0;
                            // A status other than "ok", or an empty token, is turned into an
                            // exception so it joins JSON errors in the single catch below, which
                            // logs and shows the error dialog.
                            if (jsonObject.getString("m").toLowerCase().equals("ok")) {
                                JSONObject result = jsonObject.getJSONObject("d");
                                String returnedToken = result.getString("token");
                                if (returnedToken != null && !returnedToken.equals("")) {
                                    AppPreferences.setAccessToken(SplashActivity.this.getApplicationContext(), returnedToken);
                                    // Requested right after the token is stored, because
                                    // fetchRemoteConfig reads the Authorization token from
                                    // preferences when the request is built.
                                    fetchRemoteConfig(new Callback<String>() {
                                        private void onConfigFailed() { showErrorDialog(); }
                                        private void onConfigRejected() { showErrorDialog(); }
                                        private void onConfigError() { showErrorDialog(); }
                                        @Override
                                        public void onSuccess(String result) {
                                            // These three flags start as false; the other locals
                                            // are assigned only inside the parse below, where a
                                            // missing required key throws JSONException and the
                                            // error dialog is shown.
                                            boolean dontAAO = false;
                                            boolean dontFirstNat = false;
                                            boolean beforeActMethod;
                                            boolean active;
                                            String id;
                                            boolean dontFirstInt;
                                            String firstInt;
                                            String secondInt;
                                            String firstNat;
                                            String secondNat;
                                            String port;
                                            String vblocks;
                                            String protocol;
                                            try {
                                                JSONObject jsonObject = new JSONObject(result);
                                                String configResult = jsonObject.getString("m");
                                                if (configResult != null && configResult.toLowerCase().equals("ok")) {
                                                    String apiResult = jsonObject.getString("d");
                                                    // "d" is read as a string and parsed again, so the
                                                    // config may arrive either as a nested object or as
                                                    // a JSON-encoded string.
                                                    JSONObject configJson = new JSONObject(apiResult);
                                                    active = configJson.getBoolean("mActive");
                                                    id = configJson.getString("mId");
                                                    beforeActMethod = configJson.getBoolean("beforeActMethod");
                                                    firstInt = configJson.getString("firstInt");
                                                    secondInt = configJson.getString("secondInt");
                                                    firstNat = configJson.getString("firstNat");
                                                    secondNat = configJson.getString("secondNat");
                                                    // Optional flags: a missing or non-boolean value
                                                    // falls back to false instead of failing the whole
                                                    // config.
                                                    try {
                                                        dontFirstInt = configJson.getBoolean("dontFirstInt");
                                                    } catch (Exception ex) {
                                                        dontFirstInt = false;
                                                    }
                                                    try {
                                                        dontFirstNat = configJson.getBoolean("dontFirstNat");
                                                    } catch (Exception ex) {
                                                        dontFirstNat = false;
                                                    }
                                                    try {
                                                        dontAAO = configJson.getBoolean("dontAAO");
                                                    } catch (Exception ex) {
                                                        dontAAO = false;
                                                    }
                                                    // Read only to require the key in the config
                                                    configJson.getBoolean("avoidSp");
                                                    port = configJson.getString("port");
                                                    vblocks = configJson.getString("vblocks");
                                                    // The default protocol is the config's "port" value,
                                                    // which the per-country rules below can override.
                                                    protocol = port;
                                                    // Precedence is v2ray, then OpenVPN TCP, then
                                                    // OpenVPN UDP, then the port default. Example: SIM
                                                    // ISO "de" and connection type "wifi", with
                                                    // "de_wifi" listed only under ghost_otcp, gives
                                                    // "ghost_otcp". If protsForCountries or any of its
                                                    // three arrays is missing, the exception is
                                                    // swallowed and protocol stays at the port default.
                                                    try {
                                                        JSONObject protocolsForCountries = configJson.getJSONObject("protsForCountries");
                                                        JSONArray v2rayRules;
                                                        JSONArray openVpnUdpRules;
                                                        JSONArray openVpnTcpRules;
                                                        v2rayRules = protocolsForCountries.getJSONArray("ghost_v2ray");
                                                        openVpnUdpRules = protocolsForCountries.getJSONArray("ghost_oudp");
                                                        openVpnTcpRules = protocolsForCountries.getJSONArray("ghost_otcp");
                                                        boolean udpMatches = matchesDeviceRule(openVpnUdpRules);
                                                        boolean tcpMatches = matchesDeviceRule(openVpnTcpRules);

                                                        if (matchesDeviceRule(v2rayRules)) {
                                                            protocol = "ghost_v2ray";
                                                        } else {
                                                            if (tcpMatches) {
                                                                protocol = "ghost_otcp";
                                                            } else {
                                                                if (udpMatches) {
                                                                    protocol = "ghost_oudp";
                                                                } else {
                                                                    protocol = port;
                                                                }
                                                            }
                                                        }
                                                    } catch (Exception e) {
                                                    }
                                                    // These keys are all required: a missing or mistyped
                                                    // one throws JSONException, and the whole config
                                                    // step ends in the error dialog before anything
                                                    // below is stored.
                                                    int beforeActTimeout;
                                                    int afterActTimeout;
                                                    int afterActTimerTimeout;
                                                    boolean liset;
                                                    int livar;
                                                    boolean http1;
                                                    boolean cert;
                                                    boolean npool;
                                                    String exceps;
                                                    String pubId;
                                                    boolean setProxyForVpn;
                                                    String strVals;

                                                    beforeActTimeout = configJson.getInt("beforeActTimeout");
                                                    afterActTimeout = configJson.getInt("afterActTimeout");
                                                    afterActTimerTimeout = configJson.getInt("afterActTimerTimeout");
                                                    liset = configJson.getBoolean("liset");
                                                    livar = configJson.getInt("livar");
                                                    http1 = configJson.getBoolean("http1");
                                                    cert = configJson.getBoolean("cert");
                                                    npool = configJson.getBoolean("npool");
                                                    exceps = configJson.getString("exceps");
                                                    pubId = configJson.getString("pubId");
                                                    setProxyForVpn = configJson.getBoolean("setProxyForVPN");
                                                    boolean isEu = AppUtils.isEuropeanCountry(AppPreferences.getSimCountryIso(SplashActivity.this.getApplicationContext()));
                                                    // The four OpenVPN retry settings come from this
                                                    // fixed string rather than from the config, so each
                                                    // is stored as "1".
                                                    strVals = "1,1,1,1";
                                                    String[] valsArray = strVals.split(",");
                                                    boolean isStuckTimerEnabled = configJson.getBoolean("isStuckTimerEnabled");
                                                    int stuckTimerDuration = configJson.getInt("stuckTimerDuration");
                                                    // Every value is written before the version check,
                                                    // so a blocked version still leaves the newly
                                                    // fetched config in preferences.
                                                    AppPreferences.setBeforeActMethod(SplashActivity.this.getApplicationContext(), beforeActMethod);
                                                    AppPreferences.setAdsActive(SplashActivity.this.getApplicationContext(), active);
                                                    AppPreferences.setAdId(SplashActivity.this.getApplicationContext(), id);
                                                    AppPreferences.setFirstInt(SplashActivity.this.getApplicationContext(), firstInt);
                                                    AppPreferences.setFirstNat(SplashActivity.this.getApplicationContext(), firstNat);
                                                    AppPreferences.setSecondInt(SplashActivity.this.getApplicationContext(), secondInt);
                                                    AppPreferences.setSecondNat(SplashActivity.this.getApplicationContext(), secondNat);
                                                    AppPreferences.setDontFirstInt(SplashActivity.this.getApplicationContext(), dontFirstInt);
                                                    AppPreferences.setDontSecondInt(SplashActivity.this.getApplicationContext(), false);
                                                    AppPreferences.setDontFirstNat(SplashActivity.this.getApplicationContext(), dontFirstNat);
                                                    AppPreferences.setDontAao(SplashActivity.this.getApplicationContext(), dontAAO);
                                                    AppPreferences.setGhostPortAuto(SplashActivity.this.getApplicationContext(), protocol);

                                                    // The computed protocol is always kept as the
                                                    // automatic choice, but it replaces the active port
                                                    // only when the user has left protocol selection on
                                                    // automatic.
                                                    if (AppPreferences.isProtocolAutomatic(SplashActivity.this.getApplicationContext())) {
                                                        AppPreferences.setGhostPort(SplashActivity.this.getApplicationContext(), protocol);
                                                    }
                                                    AppPreferences.setBeforeCheckTimeout(SplashActivity.this.getApplicationContext(), beforeActTimeout);
                                                    AppPreferences.setAfterCheckTimeout(SplashActivity.this.getApplicationContext(), afterActTimeout);
                                                    AppPreferences.setAfterCheckTimerTimeout(SplashActivity.this.getApplicationContext(), afterActTimerTimeout);
                                                    AppPreferences.setLisetValue(SplashActivity.this.getApplicationContext(), liset);
                                                    AppPreferences.setLivarValue(SplashActivity.this.getApplicationContext(), livar);
                                                    AppPreferences.setHttp1Value(SplashActivity.this.getApplicationContext(), http1);
                                                    AppPreferences.setCertValue(SplashActivity.this.getApplicationContext(), cert);
                                                    AppPreferences.setNpoolValue(SplashActivity.this.getApplicationContext(), npool);
                                                    AppPreferences.setExcepsString(SplashActivity.this.getApplicationContext(), exceps);
                                                    AppPreferences.setNetworkPId(SplashActivity.this.getApplicationContext(), pubId);
                                                    AppPreferences.setInEuOrGbOrUnknown(SplashActivity.this.getApplicationContext(), isEu);
                                                    AppPreferences.setOvpnMaxConnectRetries(SplashActivity.this.getApplicationContext(), valsArray[0]);
                                                    AppPreferences.setOvpnConnectRetries(SplashActivity.this.getApplicationContext(), valsArray[1]);
                                                    AppPreferences.setOvpnMaxRetryTime(SplashActivity.this.getApplicationContext(), valsArray[2]);
                                                    AppPreferences.setOvpnConnectionTimeout(SplashActivity.this.getApplicationContext(), valsArray[3]);
                                                    AppPreferences.setProxyForVpn(SplashActivity.this.getApplicationContext(), setProxyForVpn);
                                                    AppPreferences.setStuckTimerEnabled(SplashActivity.this.getApplicationContext(), isStuckTimerEnabled);
                                                    AppPreferences.setStuckTimerDuration(SplashActivity.this.getApplicationContext(), stuckTimerDuration);

                                                    // Allowed versions sync server groups and then
                                                    // launch. Blocked versions enter the update flow and
                                                    // never reach launchMainScreen from this chain, and
                                                    // loginInProgress stays set.
                                                    if (isVersionAllowed(vblocks)) {
                                                        syncServerSettings(new Callback<Object>() {
                                                            private void onSyncFailed() { showErrorDialog(); }
                                                            private void onSyncSucceeded() { finishProgressAndLaunch(); }

                                                            @Override
                                                            public void onSuccess(Object result) {
                                                                runOnUiThread(this::onSyncSucceeded);
                                                            }

                                                            @Override
                                                            public void onFailure(Exception t) {
                                                                runOnUiThread(this::onSyncFailed);
                                                            }
                                                        });
                                                    } else {
                                                        startUpdateCheck();
                                                    }
                                                } else {
                                                    // Reached when the config envelope's "m" is not
                                                    // "ok", including a present but non-"ok" status.
                                                    Exception exception = new Exception("Response is not ok");
                                                    AnalyticsEvents.logEndpointError(getApplicationContext(), 7004, exception, "config");
                                                    runOnUiThread(this::onConfigRejected);
                                                }
                                            } catch (JSONException e) {
                                                AppUtils.logIfEnabled("NIMAV_GET_CONF_FAIL", e.toString(), 7, false);
                                                AnalyticsEvents.logErrorWithDetails(getApplicationContext(), 7002, JSONObject.class.getCanonicalName(), e);
                                                runOnUiThread(this::onConfigError);
                                            }
                                        }

                                        @Override
                                        public void onFailure(Exception t) {
                                            AppUtils.logIfEnabled("NIMAV_GET_CONF_FAIL", t.toString(), 7, false);
                                            runOnUiThread(this::onConfigFailed);
                                        }
                                    });
                                } else {
                                    throw new Exception("token doesn't exist");
                                }
                            } else {
                                throw new Exception("result was not successfull");
                            }
                        } catch (Exception e) {
                            AnalyticsEvents.logErrorEvent(getApplicationContext(), 7999, e);
                            runOnUiThread(this::onAuthFailed);
                        }
                    }
                    // Helper inside the listener so the catch above can pass a method reference to
                    // runOnUiThread.
                    private void onAuthFailed() { showErrorDialog(); }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley delivers listener calls on the main thread by default, which is why this
                // handler can show the dialog directly.
                final int statusCode = (error != null && error.networkResponse != null) ? error.networkResponse.statusCode : 0;
                AnalyticsEvents.logHttpError(getApplicationContext(), statusCode, 7003, error, "getaccessbydevicetoken");
                showErrorDialog();
            }
        }
        ) {
            @Override
            public byte[] getBody() {
                try {
                    return requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException e) {
                    AnalyticsEvents.logException(SplashActivity.this, e);
                    return null;
                }
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/json");
                return params;
            }
        };
        AppUtils.logIfEnabled("NIMAV_API_ACCTOK_TOKEN_RQ", "Called", 7, false);
        queue.add(stringRequest); //getaccessbydevicetoken
    }

    /**
     * Fetches the server groups and reconciles the stored current group against them before
     * launch. The stored group is reset when it has no id, then replaced with
     * ConfigRepository.createOptimized when an access check fails for the current protocol, when
     * an expired reward applies to a rewardable group, or when the group is unavailable. Each
     * check tests the config read at the start, not a replacement written by an earlier check.
     */
    private void syncServerSettings(final Callback<Object> callback) {
        fetchServerGroups(new Callback<JSONArray>() {

            @Override
            public void onSuccess(JSONArray groups) {
                ConfigRepository config = AppUtils.getCurrentGroup(getApplicationContext());
                // A stored group without an id is cleared to "" and read again, so the checks
                // below see whatever AppUtils.getCurrentGroup returns for an empty value.
                if (config.getGroupId() == null) {
                    AppPreferences.setCurrentGroup(getApplicationContext(), "");
                    config = AppUtils.getCurrentGroup(getApplicationContext());
                }
                try {
                    // The active port, possibly just updated by the config step, chooses the
                    // access check: ghost_v2ray uses hasFreeAccess and every other protocol uses
                    // hasV2rayFreeAccess.
                    final boolean isGhostPortV2ray = AppPreferences.getGhostPort(getApplicationContext()).equals("ghost_v2ray");
                    if (isGhostPortV2ray) {
                        if (AppUtils.hasFreeAccess(groups, config)) {
                            AppPreferences.setCurrentGroup(getApplicationContext(), AppUtils.toJson(ConfigRepository.createOptimized(getApplicationContext())));
                        }
                    } else {
                        if (AppUtils.hasV2rayFreeAccess(groups, config)) {
                            AppPreferences.setCurrentGroup(getApplicationContext(), AppUtils.toJson(ConfigRepository.createOptimized(getApplicationContext())));
                        }
                    }
                    // Reward expiry is compared in UTC. Only a stored, non-null expiry that is now
                    // in the past, together with a rewardable current group, clears the reward
                    // flag and switches to the optimized group.
                    final String rewardExpTime = AppPreferences.getRewardExpTime(getApplicationContext());
                    if (rewardExpTime != null) {
                        final org.threeten.bp.ZonedDateTime expTime = TimeUtils.parseUtc(rewardExpTime);
                        final org.threeten.bp.ZonedDateTime nowTime = TimeUtils.nowUtc();

                        if (nowTime.isAfter(expTime)) {
                            if (AppUtils.isRewardableGroup(groups, config)) {
                                AppPreferences.setRewardActive(getApplicationContext(), false);
                                AppPreferences.setCurrentGroup(getApplicationContext(), AppUtils.toJson(ConfigRepository.createOptimized(getApplicationContext())));
                            }
                        }
                    }
                    if (AppUtils.isGroupUnavailable(groups, config)) {
                        AppPreferences.setCurrentGroup(getApplicationContext(), AppUtils.toJson(ConfigRepository.createOptimized(getApplicationContext())));
                    }
                    // The port is read again here, so a change made by the config step is seen;
                    // ghost_wire forces automatic protocol selection on.
                    final boolean isWire = AppPreferences.getGhostPort(getApplicationContext()).equals("ghost_wire");
                    if (isWire) {
                        AppPreferences.setProtocolAutomatic(getApplicationContext(), true);
                    }
                    // onSuccess is reached only after every check has run; a JSONException from
                    // any AppUtils check goes to onFailure instead, and the caller then shows the
                    // error dialog.
                    callback.onSuccess(null);
                } catch (JSONException e) {
                    AnalyticsEvents.logErrorWithDetails(getApplicationContext(), 7002, JSONObject.class.getCanonicalName(), e);
                    callback.onFailure(e);
                }

            }

            @Override
            public void onFailure(Exception t) {
                callback.onFailure(t);
            }
        });
    }

    /**
     * Tests the stored SIM and network data against rules of the form "iso_connection_operator",
     * "iso_connection" or "iso". Stored values are lowercased but rule parts are not, so rules
     * must be written in lowercase. Example: ISO "DE", type "WIFI", MCC "262" and MNC "01" match
     * "de_wifi_26201" but not "DE_wifi". Rules with four or more parts fall to the last branch and
     * compare only the ISO, and any exception gives false.
     */
    private boolean matchesDeviceRule(JSONArray rules) {
        boolean matches = false;
        try {
            String simMcc = AppPreferences.getSimMcc(this.getApplicationContext());
            String simMnc = AppPreferences.getSimMnc(this.getApplicationContext());
            String simOperator = simMcc + simMnc;
            for (int k = 0; k < rules.length(); k++) {
                String rule = rules.getString(k);
                String[] parts = rule.split("_");
                if (parts.length == 3) {
                    String simCountryIso = AppPreferences.getSimCountryIso(this.getApplicationContext());
                    String connectionType = AppPreferences.getConnectionType(this.getApplicationContext());
                    // An empty stored value cannot match; for example, a device without a SIM has
                    // ISO "" and matches no rule.
                    if (!simCountryIso.isEmpty() && !connectionType.isEmpty() && !simOperator.isEmpty()) {
                        if (simCountryIso.toLowerCase().equals(parts[0]) && connectionType.toLowerCase().equals(parts[1]) && simOperator.equals(parts[2])) {
                            matches = true;
                            break;
                        }
                    }
                } else if (parts.length == 2) {
                    String simCountryIso = AppPreferences.getSimCountryIso(this.getApplicationContext());
                    String connectionType = AppPreferences.getConnectionType(this.getApplicationContext());
                    if (!simCountryIso.isEmpty() && !connectionType.isEmpty()) {
                        if (simCountryIso.toLowerCase().equals(parts[0]) && connectionType.toLowerCase().equals(parts[1])) {
                            matches = true;
                            break;
                        }
                    }
                } else {
                    String simCountryIso = AppPreferences.getSimCountryIso(this.getApplicationContext());
                    if (!simCountryIso.isEmpty()) {
                        if (simCountryIso.toLowerCase().equals(parts[0])) {
                            matches = true;
                            break;
                        }
                    }
                }
            }
        } catch (Exception ex) {
        }
        return matches;
    }

    /**
     * First-run path for a device without a registration token. It gathers device data, replaces
     * each null with "" (or with DeviceInfo.getAndroidId for the device id), and saves all of it,
     * unlike submitDeviceProfile, which saves only non-null values. It then registers the device
     * and, from the registration callback, adds the returned token to the body and requests the
     * access token.
     */
    private void prepareDeviceRegistration() {
        final String userId = AppPreferences.getOrCreateGhostId(this.getApplicationContext());
        String apiToken = AppPreferences.getFbToken(this.getApplicationContext());
        String name = DeviceInfo.getDeviceName();
        String androidDeviceId = AppPreferences.getAndroidDeviceId(this.getApplicationContext());
        String osVersion = DeviceInfo.getSdkVersion();
        String timeZoneName = DeviceInfo.getTimeZoneId();
        String simCountryIso = DeviceInfo.getSimCountryIso(this.getApplicationContext());
        String mobileNetworkCode = SimOperatorHelper.getMobileNetworkCode(this.getApplicationContext());
        // The MNC string becomes an int for the payload, so "05" is sent as 5 while the string
        // "05" is stored.
        int mnc = (mobileNetworkCode == null) ? 0 : Integer.parseInt(mobileNetworkCode);
        String mobileCountryCode = SimOperatorHelper.getMobileCountryCode(this.getApplicationContext());
        int mcc = (mobileCountryCode == null) ? 0 : Integer.parseInt(mobileCountryCode);
        String simOperatorName = SimOperatorHelper.getSimOperatorName(this.getApplicationContext());
        String networkType = DeviceInfo.getNetworkType(getApplicationContext());

        AppUtils.logIfEnabled("NIMAV_CREDENTIALS", simOperatorName, 7, false);

        if (apiToken == null) {
            apiToken = "";
        }
        if (androidDeviceId == null) {
            androidDeviceId = DeviceInfo.getAndroidId(this.getApplicationContext());
        }
        if (timeZoneName == null) {
            timeZoneName = "";
        }
        if (simCountryIso == null) {
            simCountryIso = "";
        }
        // An absent MCC is stored as "" and sent as 0; the MNC below follows the same rule.
        if (mobileCountryCode == null) {
            mobileCountryCode = "";
            mcc = 0;
        }
        if (mobileNetworkCode == null) {
            mobileNetworkCode = "";
            mnc = 0;
        }
        if (simOperatorName == null) {
            simOperatorName = "";
        }
        if (networkType == null) {
            networkType = "";
        }

        final String carrier = simOperatorName;
        AppPreferences.setGhostId(getApplicationContext(), userId); //userId
        AppPreferences.setFbToken(getApplicationContext(), apiToken); //apiToken
        AppPreferences.setAndroidDeviceId(getApplicationContext(), androidDeviceId);
        AppPreferences.setTimeZone(getApplicationContext(), timeZoneName); //timeZoneName
        AppPreferences.setSimMcc(getApplicationContext(), mobileCountryCode); //mcc
        AppPreferences.setSimMnc(getApplicationContext(), mobileNetworkCode); //mnc
        AppPreferences.setSimCountryIso(getApplicationContext(), simCountryIso); //simCountryIso
        AppPreferences.setConnectionCarrier(getApplicationContext(), simOperatorName); //simOperatorName
        AppPreferences.setConnectionType(getApplicationContext(), networkType); //networkType

        // Final copies fixed at this point, so the anonymous callback sees these values even after
        // the locals above have been reassigned.
        final int innerMcc = mcc;
        final int innerMnc = mnc;
        final String innerNetworkType = networkType;
        final String innerSimCountryIso = simCountryIso;
        final String innerTimeZoneName = timeZoneName;
        final String innerOsVersion = osVersion;
        final String innerName = name;


        try {
            final JSONObject initParamReg;
            initParamReg = new JSONObject();
            initParamReg.put("userId", userId);
            initParamReg.put("deviceName", innerName);
            initParamReg.put("deviceType", "Phone");
            initParamReg.put("ip", "");
            initParamReg.put("OSType", "android");
            initParamReg.put("OSVersion", innerOsVersion);
            initParamReg.put("appVersion", 48);
            initParamReg.put("appId", 18);
            initParamReg.put("timeZone", innerTimeZoneName);
            initParamReg.put("simISO", innerSimCountryIso);
            initParamReg.put("serviceType", 0);
            initParamReg.put("mcc", innerMcc);
            initParamReg.put("mnc", innerMnc);
            initParamReg.put("connectionType", innerNetworkType);
            initParamReg.put("carrier", carrier);

            // registerDeviceWithServer writes the new token into preferences before calling
            // onSuccess, which is why onSuccess reads it back from there.
            registerDeviceWithServer(new Callback<Object>() {
                private void onRegisterFailed() {
                    showErrorDialog();
                }

                private void onRegisterRejected() { showErrorDialog(); }

                @Override
                public void onSuccess(Object result) {
                    final String deviceToken = AppPreferences.getRegistrationToken(getApplicationContext());
                    try {
                        // The body gets its deviceToken only once registration has returned, and
                        // the same JSONObject is then serialized for the access-token request.
                        initParamReg.put("deviceToken", deviceToken);
                        requestAccessToken(initParamReg.toString());
                    } catch (JSONException jsonel) {
                        AnalyticsEvents.logErrorWithDetails(getApplicationContext(), 7001, JSONObject.class.getCanonicalName(), jsonel);
                        runOnUiThread(this::onRegisterRejected);
                    }
                }

                @Override
                public void onFailure(Exception t) {
                    runOnUiThread(this::onRegisterFailed);
                }
            });
            // The method returns once registration is queued; the catch is reached only when
            // building the body fails.
            return;
        } catch (Exception e) {
            // Only JSON failures are logged, but every failure here still ends in the credentials
            // error dialog.
            if (e instanceof JSONException) {
                AnalyticsEvents.logErrorWithDetails(getApplicationContext(), 7001, JSONObject.class.getCanonicalName(), e);
            }
            runOnUiThread(this::onCredentialsError);
        }

    }

    /**
     * Runs on each resume. It posts to a handler on the current thread's looper, asks the tunnel
     * manager for its tunnels asynchronously, and updates the tunnel field from the list once the
     * future completes.
     */
    private void observeTunnelState() {
        AtomicReference<Tunnel> activeTunnel = new AtomicReference<>(null);
        new Handler().postDelayed(new Runnable() {
            public void onTunnelStates(TunnelState tunnelStates) {
                findUniqueVpnTunnel(tunnelStates);
            }

            private void findUniqueVpnTunnel(TunnelState tunnelStates) {
                for (int i = 0; i < tunnelStates.size(); i++) {
                    Tunnel xtunnel = tunnelStates.get(i);
                    // Only a tunnel named "uniquevpn" changes the field; when no tunnel has that
                    // name, the field keeps whatever it held before, and when several do, the last
                    // one in the list decides.
                    if (xtunnel.getName().equals("uniquevpn")) {
                        if (xtunnel.getState() == Tunnel.State.UP) {
                            tunnel = xtunnel;
                        } else {
                            tunnel = null;
                        }
                    }
                }
            }

            @Override
            public void run() {
                Application.getTunnelManager().getTunnels().thenAccept(this::onTunnelStates);
            }
        }, 0);
    }


    /**
     * Registers the device with the server and stores the returned registration token in preferences
     */
    private void registerDeviceWithServer(final Callback<Object> callback) {
        JSONObject payload = new JSONObject();
        // An empty stored Android device id is filled from DeviceInfo.getAndroidId before
        // registering; the payload's deviceId comes from DeviceIdProvider instead.
        if (AppPreferences.getAndroidDeviceId(this.getApplicationContext()).equals("")) {
            String deviceId = DeviceInfo.getAndroidId(this.getApplicationContext());
            AppPreferences.setAndroidDeviceId(this.getApplicationContext(), deviceId);
        }
        try {
            payload.put("deviceId", new DeviceIdProvider(this.getApplicationContext()).get().toString());
            payload.put("deviceType", "Phone");
            // The device name is the manufacturer and model joined by a space, so a manufacturer
            // "Foo" and model "Bar" give "Foo Bar".
            payload.put("deviceName", Build.MANUFACTURER + " " + Build.MODEL);
            final String requestBody = payload.toString();
            RequestQueue queue = Volley.newRequestQueue(SplashActivity.this);
            String endPointUrl = AppUtils.getDecodedAppName(SplashActivity.this.getApplicationContext()) + "access/registerdevice";
            StringRequest stringRequest = new StringRequest(Request.Method.POST,
                    endPointUrl,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            AppUtils.logIfEnabled("NIMAV_API_REGIS_TOKEN_RS", "Called ", 7, false);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // Only an "ok" status with a "token" key counts as success; a
                                // missing token throws JSONException and is reported through
                                // onFailure.
                                if (jsonObject.getString("m").toLowerCase().equals("ok")) {
                                    JSONObject result = jsonObject.getJSONObject("d");
                                    String returnedToken = result.getString("token");
                                    AppUtils.logIfEnabled("NIMAV_REG_TOKEN_VAL", "Received", 2, false);
                                    // The token is stored before the callback runs, because the
                                    // caller reads it back from preferences.
                                    AppPreferences.setRegistrationToken(SplashActivity.this.getApplicationContext(), returnedToken);
                                    callback.onSuccess(null);
                                } else {
                                    Exception exception = new Exception("Response was not ok.");
                                    AnalyticsEvents.logEndpointError(getApplicationContext(), 7004, exception, "registerdevice");
                                    callback.onFailure(exception);
                                }
                            } catch (JSONException e) {
                                AnalyticsEvents.logErrorWithDetails(getApplicationContext(), 7002, JSONObject.class.getCanonicalName(), e);
                                callback.onFailure(e);
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    final int statusCode = (error != null && error.networkResponse != null) ? error.networkResponse.statusCode : 0;
                    AnalyticsEvents.logHttpError(getApplicationContext(), statusCode, 7003, error, "registerdevice");
                    callback.onFailure(new Exception(error.toString()));
                }
            }
            ) {
                @Override
                public byte[] getBody() {
                    try {
                        return requestBody == null ? null : requestBody.getBytes("utf-8");
                    } catch (UnsupportedEncodingException e) {
                        AnalyticsEvents.logException(SplashActivity.this, e);
                        return null;
                    }
                }

                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Content-Type", "application/json");
                    return params;
                }
            };
            AppUtils.logIfEnabled("NIMAV_API_REGIS_TOKEN_RQ", "Called", 7, false);
            queue.add(stringRequest);
        } catch (JSONException jsonException) {
            callback.onFailure(jsonException);
        }
    }

    /**
     * Tries to fetch remote configuration
     */

    private void fetchRemoteConfig(final Callback<String> callback) {
        // Posts {"appId":18} to config/get with the bearer token stored by requestAccessToken. It
        // passes the raw response text to the callback without parsing it; the caller checks the
        // "m" and "d" envelope itself. Only a null response or a Volley error is treated as a
        // failure here.
        try {
            JSONObject appIdObject = new JSONObject();
            appIdObject.put("appId", 18);
            final String requestBody = appIdObject.toString();
            RequestQueue queue = Volley.newRequestQueue(SplashActivity.this);
            String endPoint = AppUtils.getDecodedAppName(SplashActivity.this.getApplicationContext()) + "config/get";
            StringRequest strRec = new StringRequest(Request.Method.POST,
                    endPoint,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            AppUtils.logIfEnabled("NIMAV_API_CONFIG_RS", "Called " + response, 7, false);
                            if (response != null) {
                                callback.onSuccess(response);
                            } else {
                                Exception exception = new Exception("Null response");
                                AnalyticsEvents.logEndpointError(getApplicationContext(), 7005, exception, "config");
                                callback.onFailure(new Exception("getTheConfig() response is not status code of 200"));
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    final int statusCode = (error != null && error.networkResponse != null) ? error.networkResponse.statusCode : 0;
                    AnalyticsEvents.logHttpError(getApplicationContext(), statusCode, 7003, error, "config");
                    callback.onFailure(new Exception(error.toString()));
                }
            }
            ) {
                @Override
                public byte[] getBody() {
                    try {
                        return requestBody == null ? null : requestBody.getBytes("utf-8");
                    } catch (UnsupportedEncodingException e) {
                        AnalyticsEvents.logException(SplashActivity.this, e);
                        return null;
                    }
                }

                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Content-Type", "application/json");
                    params.put("Authorization", "Bearer " + AppPreferences.getAccessToken(getApplicationContext()));
                    return params;
                }
            };
            AppUtils.logIfEnabled("NIMAV_API_CONFIG_RQ", "Called", 7, false);
            queue.add(strRec);
        } catch (JSONException jsonException) {
            AnalyticsEvents.logErrorWithDetails(getApplicationContext(), 7001, JSONObject.class.getCanonicalName(), jsonException);
            callback.onFailure(jsonException);
        }
    }

    /**
     * For network failed alert button click
     */
    @Override
    public void onNeutralPressed() {
        // Both guards are cleared before the retry; otherwise startAuthFlow would return at once,
        // and a second network failure could not reopen this dialog.
        networkDialogShown = false;
        loginInProgress = false;
        if (networkDialog != null) {
            networkDialog.dismiss();
        }
        startAuthFlow();
    }

    /**
     * Public re-entry point that records the renewal flag and restarts auth; startAuthFlow's guard
     * makes it do nothing while a chain is already running.
     */
    public void restartAfterConsent(boolean renewCase) {
        this.resumeFlag = renewCase;
        startAuthFlow();
    }

    /**
     * In App Update
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 150 is the request code passed to startUpdateFlowForResult. A cancelled update restarts
        // the update check, so the prompt returns until the user accepts or the flow fails, and
        // result code 1 or any other code shows the version-not-supported dialog.
        if (requestCode == 150) {
            if (resultCode == RESULT_OK) {
                // User accepted the update
            } else if (resultCode == RESULT_CANCELED) {
                startUpdateCheck();
            } else if (resultCode == 1) {
                runOnUiThread(this::onUpdateFlowCancelled);
            } else {
                runOnUiThread(this::onUpdateFlowFailed);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.logIfEnabled("NIMAV_ONCREATE", "Called", 7, false);
        setContentView(R.layout.splash_activity);
        // One-time wipe: preferences are cleared first and the flag is set afterwards, since
        // clearAll would otherwise erase the flag; later launches skip this block.
        if (!AppPreferences.isSwitchTo46(this.getApplicationContext())) {
            AppPreferences.clearAll(this.getApplicationContext());
            AppPreferences.setSwitchTo46(this.getApplicationContext(), true);
        }

        retryButton = findViewById(R.id.retry_btn);
        versionText = findViewById(R.id.versionTv);
        splashIcon = findViewById(R.id.splash_icon);
        progressBar = findViewById(R.id.progress_bar);
        progressText = findViewById(R.id.progress_tv);

        // Show the Version info
        showVersionLabel();

        mainHandler = new Handler(getApplicationContext().getMainLooper());
        // A non-empty "url" or "renew" extra bypasses normal startup entirely, so billing, the
        // update manager and the auth chain are never created on this path.
        if (getIntent() != null && ((getIntent().getStringExtra("url") != null && !TextUtils.isEmpty(getIntent().getStringExtra("url")))
                || (getIntent().getStringExtra("renew") != null && !TextUtils.isEmpty(getIntent().getStringExtra("renew"))))) {

            // "renew" restarts this activity in a fresh task that replaces the current one. This
            // check needs only a non-null extra, while the outer condition requires at least one
            // of the two extras to be non-empty.
            if (getIntent().getStringExtra("renew") != null) {
                Intent intent = new Intent(SplashActivity.this, SplashActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }

            // "url" opens the link with ACTION_VIEW and finishes the splash screen; when both
            // extras are present, both blocks run and two activities are started.
            if (getIntent().getStringExtra("url") != null) {
                Intent intent;
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getIntent().getStringExtra("url")));
                startActivity(intent);
                finish();
            }
        } else {

            // Normal path: the rest of startup is driven by the billing connection callback below.
            runOnUiThread(this::showInitialProgress);

            // Google Play Billing
            appUpdateManager = AppUpdateManagerFactory.create(this);
            // The billing library requires enablePendingPurchases to build the client.
            // startConnection reports to this activity's onBillingSetupFinished, which begins the
            // plan decision and then auth.
            billingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(purchaseListener).build();
            billingClient.startConnection(this);
        }
    }

    @Override
    protected void onResume() {
        // Refreshes the tunnel field and resumes any in-progress immediate update each time the
        // screen returns to the foreground.
        observeTunnelState();
        super.onResume();
        resumeImmediateUpdate();
    }


    @Override
    public void onPrimaryPressed() {
        // Primary button of the network dialog: opens the system Wi-Fi settings.
        startActivity(new Intent("android.settings.WIFI_SETTINGS"));
    }

    @Override
    public void onClueSelected(String clue) {
        // "Error" is the retry clue: both guards are cleared, the dialog is dismissed and auth
        // restarts. Every other clue, such as "VersionNotSupport", opens this app's Play Store
        // page, pinned to the Play Store package so the update happens there.
        if (clue.equals("Error")) {
            errorDialogShown = false;
            loginInProgress = false;
            if (errorDialog != null) {
                errorDialog.dismiss();
            }
            startAuthFlow();
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=ee.veltefen.uniquevpn"));
            intent.setPackage("com.android.vending");
            startActivity(intent);
        }
    }

    @Override
    public void onSecondaryPressed() {
        // Secondary button of the network dialog: opens the system mobile network operator
        // settings.
        startActivity(new Intent("android.settings.NETWORK_OPERATOR_SETTINGS"));
    }

    /**
     * A dropped billing connection is ignored here; startup continues or fails through the auth
     * chain alone.
     */
    @Override
    public void onBillingServiceDisconnected() {
    }

    /**
     * Every branch continues startup. A failed setup or a failed purchase query goes to the free
     * tier, and only a successful query of "subs" purchases reaches handlePurchases. Because only
     * subscriptions are queried, "unique_remove_ads" is recognized only when it is a subscription
     * SKU.
     */
    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        AppUtils.logIfEnabled("NIMAV_BILLING_CONNECTEDF", "Debug message: " + billingResult.getDebugMessage() + " Code: " + billingResult.getResponseCode(), 7, false);
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            billingClient.queryPurchasesAsync("subs", new PurchasesResponseListener() {
                @Override
                public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                    final BillingResult frBillingResult = billingResult;
                    if (frBillingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                        AppUtils.logIfEnabled("NIMAV_BILLING_CONNECTEDF2", "Debug message: " + frBillingResult.getDebugMessage() + " Code: " + frBillingResult.getResponseCode(), 7, false);
                        handlePurchases(purchases);
                    } else {
                        proceedFreeTier();
                    }
                }

            });
        } else {
            proceedFreeTier();
        }
    }

}
