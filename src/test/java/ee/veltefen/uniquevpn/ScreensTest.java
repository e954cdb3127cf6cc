/*
 * Starts the app's remaining screens one at a time with an explicit intent, against a local
 * ApiServer. Each test taps controls and checks the effects in several places: shared preferences,
 * the OpenVPN library's static VpnStatus and ProfileManager, the intents that were started, and
 * the server's event log. Every test assigns the server field, and stopServer hands it to closeAll
 * so the server stops even after a failed assertion. Checks on the event log poll with waitFor
 * rather than reading once.
 */
package ee.veltefen.uniquevpn;

import static ee.veltefen.uniquevpn.AppTestSupport.nextStartedActivity;
import static ee.veltefen.uniquevpn.AppTestSupport.prefs;
import static ee.veltefen.uniquevpn.AppTestSupport.startServer;
import static ee.veltefen.uniquevpn.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import apiserver.ApiServer;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import de.blinkt.openvpn.LaunchVPN;
import de.blinkt.openvpn.VpnProfile;
import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.ProfileManager;
import de.blinkt.openvpn.core.VpnStatus;

import ee.veltefen.uniquevpn.activity.AdsSettingsActivity;
import ee.veltefen.uniquevpn.activity.OvpnActivity;
import ee.veltefen.uniquevpn.activity.SettingsActivity;
import ee.veltefen.uniquevpn.activity.StatsActivity;
import ee.veltefen.uniquevpn.activity.SubscriptionsActivity;
import ee.veltefen.uniquevpn.helpers.AppState;
import ee.veltefen.uniquevpn.helpers.AppUtils;
import ee.veltefen.uniquevpn.veer.VpnController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The other screens, each started as its intent starts it, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * Assigned at the start of every test in this class and closed after each one.
     */
    private ApiServer server;

    @After
    public void stopServer() {
        AppTestSupport.closeAll(server);
    }

    /**
     * Builds an explicit intent for the class on the application context, so each screen starts
     * with a real launching intent instead of null.
     */
    private static <T extends Activity> T start(Class<T> type) {
        return AppTestSupport.start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    @Test
    public void theProtocolChoiceIsStoredResetsTheGroupAndIsLogged() throws Exception {
        server = startServer();
        SettingsActivity settings = start(SettingsActivity.class);
        // Picking V2Ray stores the ghost_v2ray port, turns automatic protocol off and resets the
        // current group to the one the test expects, 169. The log check polls until the change
        // reaches the server.
        settings.findViewById(R.id.veer_radiobtn).performClick();
        assertEquals("ghost_v2ray", prefs().getString("ghost_port", ""));
        assertFalse(prefs().getBoolean("protocol_automatic", true));
        assertEquals("169", AppUtils.getCurrentGroup(settings).getGroupId());
        waitFor("the change in the event log", () -> server.logs.toString().contains("V2R"));
    }

    @Test
    public void automaticStopsARunningV2rayWhenItResolvesToOpenVpn() throws Exception {
        server = startServer();
        // V2Ray is chosen by hand while automatic would resolve to ghost_oudp, so switching to
        // automatic has to move off the running V2Ray tunnel.
        prefs().edit().putString("ghost_port", "ghost_v2ray").putString("ghost_port_auto", "ghost_oudp")
                .putBoolean("protocol_automatic", false).commit();
        // An empty JSON config starts the V2Ray controller, and the connected flag is set
        // directly, which gives the settings screen a running tunnel to stop.
        VpnController.instance.connect(RuntimeEnvironment.getApplication(), "{}");
        AppState.isVpnConnected = true;
        start(SettingsActivity.class).findViewById(R.id.auto_radiobtn).performClick();
        assertFalse(VpnController.instance.getConfig().getIsRunning());
        assertEquals("ghost_oudp", prefs().getString("ghost_port", ""));
    }

    @Test
    public void statsShowTheLocationAndTheTimerAndReturnTheirResult() throws Exception {
        server = startServer();
        prefs().edit().putString("ghost_port", "ghost_v2ray").putBoolean("is_nads_plan", true).commit();
        // The connection is dated 65 seconds back, so the timer text starts with 0:01:, meaning
        // one minute and about five seconds.
        AppState.startTime = System.currentTimeMillis() - 65_000;
        StatsActivity stats = start(StatsActivity.class);
        waitFor("the location", () -> !((TextView) stats.findViewById(R.id.country_name_tv)).getText().toString().isEmpty());
        assertTrue(((TextView) stats.findViewById(R.id.timer_tv)).getText().toString().startsWith("0:01:"));
        stats.findViewById(R.id.button_dismiss).performClick();
        assertTrue(stats.isFinishing());
        // Dismissing finishes the screen with a result whose stats extra is true.
        assertTrue(shadowOf(stats).getResultIntent().getBooleanExtra("ee.veltefen.uniquevpn.stats_activity_extra", false));
    }

    @Test
    public void statsOfATunnelThatDropsStopCountingOnceLeft() throws Exception {
        server = startServer();
        prefs().edit().putString("ghost_port", "ghost_oudp").putBoolean("is_nads_plan", true).commit();
        // The tunnel is reported connected before the screen opens and is dropped while the screen
        // is open.
        VpnStatus.updateStateString("CONNECTED", "", ConnectionStatus.LEVEL_CONNECTED);
        StatsActivity stats = start(StatsActivity.class);
        VpnStatus.updateStateString("NOPROCESS", "", ConnectionStatus.LEVEL_NOTCONNECTED);
        // Leaving and coming back lets the screen notice that the tunnel is gone, and it then
        // finishes.
        AppTestSupport.leaveAndComeBack();
        assertTrue("back with no tunnel, the stats close", stats.isFinishing());
        // The texts are captured, then a byte count and two seconds of looper time are pushed.
        // Unchanged texts afterwards show that the timer and traffic updates stopped.
        String timer = ((TextView) stats.findViewById(R.id.timer_tv)).getText().toString();
        String download = ((TextView) stats.findViewById(R.id.download_bytes_tv)).getText().toString();
        VpnStatus.updateByteCount(4096, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(timer, ((TextView) stats.findViewById(R.id.timer_tv)).getText().toString());
        assertEquals(download, ((TextView) stats.findViewById(R.id.download_bytes_tv)).getText().toString());
        // VpnStatus is static, so it is left in the not-connected state for the tests that follow.
        VpnStatus.updateStateString("NOPROCESS", "", ConnectionStatus.LEVEL_NOTCONNECTED);
    }

    @Test
    public void adsSettingsAskForConsentAgainAndStoreTheChoice() throws Exception {
        server = startServer();
        AdsSettingsActivity ads = start(AdsSettingsActivity.class);
        // The consent string is written after the screen starts but before the tap, so the consent
        // flow started by the tap reads it.
        PreferenceManager.getDefaultSharedPreferences(ads).edit().putString("IABTCF_PurposeConsents", "1111").commit();
        ads.findViewById(R.id.consent_button).performClick();
        waitFor("the stored choice", () -> prefs().getBoolean("ump_is_personalized_ads", false));
        // The label confirms that the screen refreshed its display after storing the choice.
        assertEquals("Ads: personalised", ((TextView) ads.findViewById(R.id.ads_choice_label)).getText().toString());
        // a refusal of every purpose
        PreferenceManager.getDefaultSharedPreferences(ads).edit().putString("IABTCF_PurposeConsents", "0000000000").commit();
        ads.findViewById(R.id.consent_button).performClick();
        waitFor("the stored refusal", () -> !prefs().getBoolean("ump_is_personalized_ads", true));
    }

    @Test
    public void theOpenVpnTestScreenDownloadsImportsConnectsAndDisconnects() throws Exception {
        server = startServer();
        // A system property points the file list download at this server's port.
        System.setProperty("uniquevpn.files.url", "http://127.0.0.1:" + server.getPort() + "/filedetails.json");
        AppTestSupport.bindOpenVpnService();
        // a profile of the same name left by an earlier connect
        VpnProfile stale = new VpnProfile();
        // A profile named after the device model matches one left by an earlier connect. The
        // launch intent must carry a different UUID, which shows that the screen imports a fresh
        // profile instead of reusing the old one.
        stale.mName = Build.MODEL;
        ProfileManager.getInstance(RuntimeEnvironment.getApplication()).addProfile(stale);
        OvpnActivity ovpn = start(OvpnActivity.class);
        ovpn.findViewById(R.id.connect_btn_test).performClick();
        Intent launch = nextStartedActivity();
        assertEquals(LaunchVPN.class.getName(), launch.getComponent().getClassName());
        assertNotEquals(stale.getUUID().toString(), launch.getStringExtra("de.blinkt.openvpn.shortcutProfileUUID"));
        // Starting LaunchVPN with the captured intent performs the connect, and a second tap on
        // the same button then disconnects.
        AppTestSupport.start(LaunchVPN.class, launch);
        assertTrue(VpnStatus.isVPNActive());
        ovpn.findViewById(R.id.connect_btn_test).performClick();
        assertFalse(VpnStatus.isVPNActive());
    }

    @Test
    public void withoutBillingATapSaysNotSupportedAndADeliveredPurchaseGrantsTheNoAdsPlan() throws Exception {
        server = startServer();
        SubscriptionsActivity subscriptions = start(SubscriptionsActivity.class);
        // Billing is unavailable here, so the tap only shows a toast and grants nothing.
        subscriptions.findViewById(R.id.no_ads_container).performClick();
        assertEquals("Subscriptions are not available right now.", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs().getBoolean("is_nads_plan", false));

        // the purchase as billing delivers it to the listener the screen registered
        Field listener = SubscriptionsActivity.class.getDeclaredField("purchasesListener");
        // The screen's private listener is read by reflection, so the purchase arrives the same
        // way billing would deliver it.
        listener.setAccessible(true);
        // An unacknowledged, purchased remove-ads product delivered with an OK result grants the
        // plan, finishes the screen and sends the 6004 event to the log.
        Purchase purchase = new Purchase("{\"productId\":\"unique_remove_ads\",\"purchaseState\":0,"
                + "\"purchaseToken\":\"token\",\"acknowledged\":false}", "signature");
        ((PurchasesUpdatedListener) listener.get(subscriptions)).onPurchasesUpdated(
                BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(), List.of(purchase));
        assertTrue(prefs().getBoolean("is_nads_plan", false));
        assertTrue(subscriptions.isFinishing());
        waitFor("the grant in the event log", () -> server.logs.toString().contains("6004"));
    }
}
