/*
 * Offers the single "unique_remove_ads" subscription through Google Play Billing. onCreate binds
 * views in a loading state, reads which screen launched it, and connects a BillingClient with this
 * activity as state listener. On successful setup the SKU details are queried and cached, and the
 * plan card is shown whatever the setup result. Tapping the card or its header starts the purchase
 * flow only when details were cached; the purchase listener acknowledges new purchases and, when
 * one covers the ad-free SKU, records the no-ads plan and closes. Back and the close button either
 * open GhostMain or finish with an animation chosen by the launch extras.
 */
package ee.veltefen.uniquevpn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.android.material.card.MaterialCardView;

import ee.veltefen.uniquevpn.R;
import ee.veltefen.uniquevpn.helpers.AppPreferences;
import ee.veltefen.uniquevpn.helpers.AppUtils;
import ee.veltefen.uniquevpn.util.GhostLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubscriptionsActivity extends AppCompatActivity implements BillingClientStateListener {

    ProgressBar progressBar;
    MaterialCardView noAdsContainer;
    AppCompatImageView noAdsHeaderImage;
    ImageView dismissButton;

    /**
     * Read from the "FROM_MENU" extra; picks the exit animation.
     */
    boolean fromMenu;
    /**
     * Read from the "from_twostate_activity" extra; when true, leaving opens GhostMain instead of
     * only finishing.
     */
    boolean fromTwoState;

    private BillingClient billingClient;
    private Map<String, SkuDetails> skuDetailsMap;
    /**
     * True only after details came back for every requested SKU; purchaseSku refuses to start a
     * flow until then.
     */
    boolean plansLoaded;

    private PurchasesUpdatedListener purchasesListener = new PurchasesUpdatedListener() {

        private void showPurchaseError() {

            Toast.makeText(SubscriptionsActivity.this, "Something went wrong.", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {

            // Pending or other states are skipped, so only PURCHASED entries can lead to a grant.
            List<Purchase> acknowledgablePurchases = new ArrayList<>();
            boolean hasValidPurchase = false;

            if (list != null && !list.isEmpty()) {

                for (Purchase p : list) {

                    if (p.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {

                        acknowledgablePurchases.add(p);
                        hasValidPurchase = true;
                    }
                }
            }

            boolean needUpdate = false;

            if (hasValidPurchase) {

                // Only purchases not yet acknowledged can unlock the ad-free plan here
                for (Purchase p : acknowledgablePurchases) {

                    if (!p.isAcknowledged()) {

                        AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(p.getPurchaseToken())
                                .build();

                        // The acknowledgement result is only logged; the grant below does not wait
                        // for it.
                        billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                            @Override
                            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {

                                String debugMessage = billingResult.getDebugMessage();
                                int responseCode = billingResult.getResponseCode();

                                AppUtils.logIfEnabled("TRACE_ACKNOWLEDGED", debugMessage + " " + responseCode, Log.ASSERT, false);
                            }
                        });

                        List<String> purchaseSkuList = p.getSkus();
                        for (String sku : purchaseSkuList) {

                            if (sku.equals("unique_remove_ads")) {

                                needUpdate = true;
                            }
                        }
                    }
                }

                // A purchased list with no new ad-free item shows an error. An empty or null list,
                // e.g. after a cancel, triggers neither branch and only logs.
                if (needUpdate) {

                    grantAdFreeAccess();
                } else {

                    runOnUiThread(() -> showPurchaseError());
                }
            }

            // Concatenating with "" gives a string even when the debug message is null.
            String billingResultCode = "" + billingResult.getDebugMessage();
            AppUtils.logIfEnabled("TRACE_BILLING_PUP_CB", billingResultCode, Log.ASSERT, false);
        }
    };

    /**
     * Falls through to the not-supported toast when plans are not loaded or the SKU has no cached
     * details.
     */
    private void purchaseSku(String sku) {

        SkuDetails skuDetails = null;

        if (plansLoaded && (skuDetailsMap != null)) {

            skuDetails = skuDetailsMap.get(sku);

            if (skuDetails != null) {

                launchBillingFlow(skuDetails);
                return;
            }
        }

        String supportMessage = getString(R.string.subscriptions_not_supported);
        Toast.makeText(SubscriptionsActivity.this, supportMessage, Toast.LENGTH_LONG).show();
    }

    private void startGhostMain() {

        Intent mainGhostPro = new Intent(this, GhostMain.class);
        startActivity(mainGhostPro);
        finish();
    }

    private void exitActivity() {

        // From TwoStateActivity the user is sent on to GhostMain instead of back.
        if (fromTwoState) {

            startGhostMain();
        } else {

            finish();
            if (fromMenu) {

                overridePendingTransition(R.anim.enter, R.anim.exit);
            } else {

                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
            }
        }
    }

    private void showLoading() {

        noAdsContainer.setVisibility(View.GONE);
        noAdsHeaderImage.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    private void showError() {

        Toast.makeText(SubscriptionsActivity.this, "Something went wrong.", Toast.LENGTH_LONG).show();
    }

    private void showPlans() {

        showPlansView();
    }

    private void onNoAdsClicked(View view) {

        purchaseSku("unique_remove_ads");
    }

    private void onNoAdsHeaderClicked(View view) {

        purchaseSku("unique_remove_ads");
    }

    private void onCloseClicked(View view) {

        exitActivity();
    }

    private void closeActivity() {

        finish();
    }

    private void launchBillingFlow(SkuDetails skuDetails) {

        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(skuDetails)
                .build();

        BillingResult responseCode = billingClient.launchBillingFlow(SubscriptionsActivity.this, flowParams);
        // A non-OK launch shows an error. A successful flow reports back later through
        // purchasesListener, not here.
        if (responseCode.getResponseCode() != BillingClient.BillingResponseCode.OK) {

            runOnUiThread(() -> showError());
        }
    }

    /**
     * Replaces any earlier map, keyed by product id, e.g. "unique_remove_ads" to its details.
     */
    private void cacheSkuDetails(List<SkuDetails> skuDetailsList) {

        skuDetailsMap = new HashMap<>();

        for (SkuDetails sku : skuDetailsList) {

            skuDetailsMap.put(sku.getSku(), sku);
        }
    }

    private void setupClickListeners() {

        noAdsContainer.setOnClickListener(view -> onNoAdsClicked(view));
        noAdsHeaderImage.setOnClickListener(view -> onNoAdsHeaderClicked(view));
        dismissButton.setOnClickListener(view -> onCloseClicked(view));
    }

    private void querySkuDetails() {

        List<String> skuList = new ArrayList<>();
        skuList.add("unique_remove_ads");

        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        // The query asks for the "subs" type, so the id must be set up as a subscription in the
        // store.
        params.setSkusList(skuList).setType("subs");

        billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {

            // Plans count as loaded only when details came back for every requested SKU
            private void handleSkuDetails(List<SkuDetails> skuList, List<String> allSkuList) {

                if (skuList != null && !skuList.isEmpty() && skuList.size() == allSkuList.size()) {

                    cacheSkuDetails(skuList);
                    plansLoaded = true;
                }
            }

            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {

                // Handled on the UI thread, so plansLoaded and skuDetailsMap are written there.
                runOnUiThread(() -> handleSkuDetails(skuDetailsList, skuList));
            }
        });
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {

        int responseCode = billingResult.getResponseCode();

        if (responseCode == BillingClient.BillingResponseCode.OK) {

            querySkuDetails();
        } else {

            plansLoaded = false;
        }

        // The card is shown even when setup failed; taps then hit the not-supported toast in
        // purchaseSku.
        runOnUiThread(() -> showPlans());
    }

    @Override
    public void onBillingServiceDisconnected() {
    }

    private void bindViews() {

        progressBar = findViewById(R.id.subscription_plans_progressbar);
        noAdsContainer = findViewById(R.id.no_ads_container);
        noAdsHeaderImage = findViewById(R.id.no_ads_plan_header_iv);
        dismissButton = findViewById(R.id.button_dismiss);

        showLoading();
    }

    /**
     * Logs a config event, stores the no-ads plan, then finishes on the UI thread, so other
     * screens see the plan through AppPreferences.isNadsPlan.
     */
    private void grantAdFreeAccess() {

        GhostLogger.getInstance(getApplicationContext()).sendEventLog(GhostLogger.EventType.CONFIG, 6004, null, null);
        AppPreferences.setNadsPlan(getApplicationContext(), true);
        runOnUiThread(() -> closeActivity());
    }

    private void showPlansView() {

        noAdsContainer.setVisibility(View.VISIBLE);
        noAdsHeaderImage.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {

        exitActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscriptions);
        bindViews();

        fromMenu = getIntent().getBooleanExtra("FROM_MENU", false);
        fromTwoState = getIntent().getBooleanExtra("from_twostate_activity", false);

        setupClickListeners();

        // Pending purchases are enabled on the client, and the listener filters them out until
        // they reach PURCHASED.
        billingClient = BillingClient
                .newBuilder(this)
                .setListener(purchasesListener)
                .enablePendingPurchases()
                .build();

        // Connects asynchronously, and the result arrives in onBillingSetupFinished.
        billingClient.startConnection(this);
    }
}
