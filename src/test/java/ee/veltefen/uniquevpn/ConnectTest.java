/*
 * Connects and disconnects from the main screen through the OpenVPN, WireGuard and V2Ray engines,
 * each chosen by the config's port value, against a local API server started per test. It also
 * covers event logging, switching protocol while connected, skipping a server without a profile,
 * an empty group, token refresh and a stuck engine's retries. Each test opens the screen through
 * openMainScreen, which edits the server config, binds the OpenVPN service and runs the start-up
 * flow. The connect and disconnect helpers tap the circle button and poll AppState.isVpnConnected,
 * the static flag the app sets. That flag and the server are reset by the @After method.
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
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.platform.app.InstrumentationRegistry;

import apiserver.ApiServer;

import com.google.gson.JsonObject;

import de.blinkt.openvpn.LaunchVPN;
import de.blinkt.openvpn.core.VpnStatus;

import ee.veltefen.uniquevpn.activity.GhostMain;
import ee.veltefen.uniquevpn.activity.StatsActivity;
import ee.veltefen.uniquevpn.client.model2.ConfigRepository;
import ee.veltefen.uniquevpn.dialog.DisconnectDialog;
import ee.veltefen.uniquevpn.helpers.AppState;
import ee.veltefen.uniquevpn.helpers.AppUtils;
import ee.veltefen.uniquevpn.util.GhostLogger;
import ee.veltefen.uniquevpn.veer.VpnController;
import ee.wireguard.android.Application;
import ee.wireguard.android.model.Tunnel;

import java.util.function.Consumer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Connecting and disconnecting from the main screen through each engine's stand-in, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ConnectTest {
    /**
     * Set by each test before the screen opens; stays null if startServer never ran, and closeAll
     * then skips stopping it.
     */
    private ApiServer server;

    @After
    public void stopServer() {
        AppTestSupport.closeAll(server);
    }

    /** The main screen after the start-up flow, its config edited; the OpenVPN service binds as on a device. */
    private GhostMain openMainScreen(Consumer<JsonObject> config, long tokenLifetimeMillis) throws Exception {
        // afterActTimeout is added with andThen after the caller's edit, so it is 1 for every
        // screen opened here, whatever the caller set.
        server = startServer(config.andThen(c -> c.addProperty("afterActTimeout", 1)), tokenLifetimeMillis);
        // The binder is registered before the start-up flow, so the app's bind to OpenVPNService
        // gets the real service's binder.
        AppTestSupport.bindOpenVpnService();
        return AppTestSupport.openMainScreen();
    }

    private GhostMain openMainScreen(String port) throws Exception {
        // The port value selects the engine ("ghost_oudp", "ghost_wire" or "ghost_v2ray" below); a
        // token lifetime of 3,600,000 ms, one hour, keeps it from expiring during the test.
        return openMainScreen(c -> c.addProperty("port", port), 3_600_000);
    }

    private static String state(GhostMain main) {
        return ((TextView) main.findViewById(R.id.connection_state_label)).getText().toString();
    }

    private static void selectGroup(String groupId) {
        // Only the group id differs between the tests that call this; saving the group makes the
        // next tap on the circle connect to it.
        ConfigRepository group = new ConfigRepository("se", "Sweden", 0);
        group.setGroupId(groupId);
        AppUtils.saveCurrentGroup(group, RuntimeEnvironment.getApplication());
    }

    /** Taps the circle; an OpenVPN profile is launched as the system would start LaunchVPN. */
    private static void connect(GhostMain main) throws Exception {
        main.findViewById(R.id.circle_button).performClick();
        // Each poll only peeks, so an intent is consumed just when it is handled. An intent with
        // no component is the system's VPN permission request and is answered RESULT_OK. A
        // LaunchVPN intent is started by hand, since the test runner starts no activities on its
        // own.
        waitFor("connected", () -> {
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            if (started != null && started.getComponent() == null) {
                // the system's VPN permission request, granted
                shadowOf(main).receiveResult(nextStartedActivity(), Activity.RESULT_OK, null);
            } else if (started != null && started.getComponent().getClassName().equals(LaunchVPN.class.getName())) {
                // Starting it through AppTestSupport.start records its controller, so closeAll
                // destroys it after the test.
                AppTestSupport.start(LaunchVPN.class, nextStartedActivity());
            }
            return AppState.isVpnConnected;
        });
        assertEquals("Connected", state(main));
        // A successful connect also opens StatsActivity. Consuming that intent here keeps it from
        // being the one later nextStartedActivity calls return.
        assertEquals(StatsActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    /** Taps the circle while connected and the dialog's button, as a user does. */
    private static void disconnect(GhostMain main) throws Exception {
        main.findViewById(R.id.circle_button).performClick();
        Fragment[] dialog = new Fragment[1];
        // The fragment is found by tag before its view and button exist, so all three are checked
        // before the tap.
        waitFor("the disconnect dialog", () -> (dialog[0] = main.getSupportFragmentManager().findFragmentByTag(DisconnectDialog.TAG)) != null
                && dialog[0].getView() != null && dialog[0].getView().findViewById(R.id.disconnect_btn) != null);
        dialog[0].getView().findViewById(R.id.disconnect_btn).performClick();
        waitFor("disconnected", () -> !AppState.isVpnConnected);
        assertEquals("Not connected", state(main));
    }

    @Test
    public void openVpnConnectsCountsTrafficAndDisconnectsAfterTheAd() throws Exception {
        GhostMain main = openMainScreen("ghost_oudp");
        connect(main);
        assertTrue(VpnStatus.isVPNActive());
        // The 2048 reported bytes are expected on screen as "2.0 KB" (2048 / 1024).
        VpnStatus.updateByteCount(2048, 1024);
        waitFor("the traffic", () -> ((TextView) main.findViewById(R.id.status_tv)).getText().toString().contains("2.0 KB"));
        // server.logs holds the events the app posted; "de-1" in them shows the connect event
        // names the server used.
        waitFor("the connect event", () -> server.logs.toString().contains("de-1"));
        disconnect(main);
        assertFalse(VpnStatus.isVPNActive());
    }

    @Test
    public void connectEventsGoOutThroughOneRequestQueue() throws Exception {
        server = startServer();
        GhostLogger logger = GhostLogger.getInstance(RuntimeEnvironment.getApplication());
        logger.sendEventLog(GhostLogger.EventType.CONNECTION, 1, "first", null);
        // The count is taken after the first event, so any thread the queue starts for it is
        // already included.
        int threads = Thread.activeCount();
        for (int i = 2; i <= 4; i++) {
            logger.sendEventLog(GhostLogger.EventType.CONNECTION, i, "next", null);
        }
        waitFor("the events", () -> server.logs.size() >= 4);
        // One new thread per event would add 3 for the three later events; fewer than 3 shows they
        // share what the first one started.
        assertTrue("no threads are started per event", Thread.activeCount() < threads + 3);
    }

    @Test
    public void wireGuardSetsTheTunnelUpAndDown() throws Exception {
        GhostMain main = openMainScreen("ghost_wire");
        connect(main);
        // The tunnel list is loaded asynchronously; the first tunnel is the one the connect
        // created.
        Tunnel tunnel = Application.getTunnelManager().getTunnels().toCompletableFuture().get().get(0);
        assertEquals("uniquevpn", tunnel.getName());
        assertEquals(Tunnel.State.UP, tunnel.getState());
        // The peer endpoint comes from the server data for de-1, so the WireGuard config was built
        // from the API response.
        assertEquals("de1.vpn.example:51820", tunnel.getConfig().getPeers().get(0).getEndpoint().get().toString());
        disconnect(main);
        assertEquals(Tunnel.State.DOWN, tunnel.getState());
    }

    @Test
    public void v2rayStartsTheEngineAndAnswersTheStatusCheck() throws Exception {
        GhostMain main = openMainScreen("ghost_v2ray");
        connect(main);
        assertTrue(VpnController.instance.getConfig().getIsRunning());
        disconnect(main);
        assertFalse(VpnController.instance.getConfig().getIsRunning());
    }

    @Test
    public void anotherProtocolWhileConnectedReconnectsWithIt() throws Exception {
        GhostMain main = openMainScreen("ghost_oudp");
        connect(main);
        // The protocol is switched in preferences while connected; the resume makes the screen
        // read it again.
        prefs().edit().putString("ghost_port", "ghost_v2ray").commit();
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        // Checked right after the resume: the OpenVPN engine is already down before V2Ray has
        // connected.
        assertFalse(VpnStatus.isVPNActive());
        waitFor("the V2Ray engine", () -> AppState.isVpnConnected && VpnController.instance.getConfig().getIsRunning());
    }

    @Test
    public void aServerWithoutAProfileIsPassedOverForTheNext() throws Exception {
        GhostMain main = openMainScreen("ghost_oudp");
        // Group 206 is used for the server-without-profile case; the later "se-1" event shows the
        // connect went on to another server.
        selectGroup("206");
        connect(main);
        waitFor("the connect event", () -> server.logs.toString().contains("se-1"));
    }

    @Test
    public void aGroupWithoutServersEndsInTheErrorState() throws Exception {
        GhostMain main = openMainScreen("ghost_oudp");
        selectGroup("204");
        main.findViewById(R.id.circle_button).performClick();
        // Only the permission request is answered, since with no servers nothing like LaunchVPN is
        // started.
        shadowOf(main).receiveResult(nextStartedActivity(), Activity.RESULT_OK, null);
        waitFor("the error state", () -> state(main).equals("Connection failed"));
        assertFalse(AppState.isVpnConnected);
    }

    @Test
    public void anExpiredTokenIsRefreshedAndTheConnectGoesOn() throws Exception {
        GhostMain main = openMainScreen(c -> c.addProperty("port", "ghost_v2ray"), 2_000);
        String token = prefs().getString("access_token", "");
        // 2.5 s exceeds the 2,000 ms token lifetime, so the stored token is expired on the server
        // before the connect. A changed stored token afterwards shows a refresh happened.
        Thread.sleep(2_500);
        connect(main);
        assertNotEquals(token, prefs().getString("access_token", ""));
    }

    @Test
    public void aStuckEngineIsRestartedThenGivenUp() throws Exception {
        GhostMain main = openMainScreen(c -> {
            c.addProperty("port", "ghost_oudp");
            c.addProperty("stuckTimerDuration", 1);
        }, 3_600_000);
        // the OpenVPN engine is never launched, so it never reports connected
        main.findViewById(R.id.circle_button).performClick();
        // The LaunchVPN intents are left unconsumed here, so they can all be counted once the
        // error state is reached.
        shadowOf(main).receiveResult(nextStartedActivity(), Activity.RESULT_OK, null);
        waitFor("the error state", () -> state(main).equals("Connection failed"));
        int launches = 0;
        // Drains every started intent and counts only LaunchVPN ones.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (i.getComponent().getClassName().equals(LaunchVPN.class.getName())) launches++;
        }
        // One first launch plus one per retry: with maxRetries at 2, for example, 3 launches are
        // expected.
        assertEquals(1 + AppState.maxRetries, launches);
    }
}
