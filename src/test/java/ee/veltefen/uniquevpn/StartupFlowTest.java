/*
 * Launches SplashActivity the way the launcher or a push notification would, then follows start-up
 * against a local ApiServer. The covered steps are registration, the config fetch and the choice
 * of the next screen. The tests also cover the dialogs for an unreachable server, a refusing
 * server, a blocked version and a missing network. Preferences seeded before launch steer each
 * path, and keepPrefs must run first wherever seeded values have to survive the one-time wipe.
 * dialog() finds the shown GeneralDialog, and click and text work on it by button or view id.
 */
package ee.veltefen.uniquevpn;

import static ee.veltefen.uniquevpn.AppTestSupport.click;
import static ee.veltefen.uniquevpn.AppTestSupport.dialog;
import static ee.veltefen.uniquevpn.AppTestSupport.freePort;
import static ee.veltefen.uniquevpn.AppTestSupport.nextStartedActivity;
import static ee.veltefen.uniquevpn.AppTestSupport.pointAppAt;
import static ee.veltefen.uniquevpn.AppTestSupport.prefs;
import static ee.veltefen.uniquevpn.AppTestSupport.startServer;
import static ee.veltefen.uniquevpn.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import apiserver.ApiServer;

import ee.veltefen.uniquevpn.activity.GhostMain;
import ee.veltefen.uniquevpn.activity.SplashActivity;
import ee.veltefen.uniquevpn.activity.StepsActivity;
import ee.veltefen.uniquevpn.activity.TwoStateActivity;
import ee.veltefen.uniquevpn.dialog.GeneralDialog;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start-up flow from the launcher screen against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartupFlowTest {
    /**
     * Stays null in the push test and is set late in the retry test; closeAll receives whatever
     * value it holds.
     */
    private ApiServer server;

    @After
    public void stopServer() {
        AppTestSupport.closeAll(server);
    }

    private static SplashActivity launch(Intent intent) {
        return AppTestSupport.start(SplashActivity.class, intent);
    }

    /** Prefs that survive the one-time wipe at start. */
    private static void keepPrefs() {
        // Tests that seed values before the first launch set this flag first. Tests that skip it
        // rely only on what start-up itself writes.
        prefs().edit().putBoolean("switch_to_46", true).commit();
    }

    private static String currentGroupId() {
        // current_group is stored as JSON, and parsing fails if it is empty or lacks groupId, so
        // call this only after a launch has stored a group.
        return com.google.gson.JsonParser.parseString(prefs().getString("current_group", "")).getAsJsonObject().get("groupId").getAsString();
    }

    @Test
    public void firstStartRegistersFetchesConfigAndOpensOnboarding() throws Exception {
        server = startServer();
        keepPrefs();
        // Seeded true, so reading false later shows that start-up dropped the plan when billing
        // answered unavailable.
        prefs().edit().putBoolean("is_nads_plan", true).commit();
        launch(null);
        assertEquals(StepsActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        // Both tokens being non-empty shows that the server issued them. The port, ads flag and ad
        // unit ids that follow come from the fetched config.
        assertFalse(prefs().getString("registration_token", "").isEmpty());
        assertFalse(prefs().getString("access_token", "").isEmpty());
        assertEquals("ghost_oudp", prefs().getString("ghost_port", ""));
        assertTrue(prefs().getBoolean("is_ads_active", false));
        assertEquals("ca-app-pub-0000000000000000/1000000003", prefs().getString("first_nat", ""));
        assertEquals("ca-app-pub-0000000000000000/1000000002", prefs().getString("second_int", ""));
        // billing answers unavailable here: the free tier goes on
        assertFalse(prefs().getBoolean("is_nads_plan", true));
    }

    @Test
    public void laterStartsKeepTheRegistrationAndOpenThePromptThenTheMainScreen() throws Exception {
        server = startServer();
        launch(null);
        // The first launch opens onboarding, and its intent is consumed here so the next read sees
        // only the second launch.
        nextStartedActivity();
        prefs().edit().putBoolean("is_first_time_launch", false).commit(); // the onboarding was seen
        String registration = prefs().getString("registration_token", "");
        launch(null);
        assertEquals(TwoStateActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        // In this sequence the prompt appears once, and the third launch goes straight to the main
        // screen.
        launch(null);
        assertEquals(GhostMain.class.getName(), nextStartedActivity().getComponent().getClassName());
        // The stored registration is reused across launches instead of being replaced.
        assertEquals(registration, prefs().getString("registration_token", ""));
    }

    @Test
    public void retryAfterAnUnreachableServerGoesOnOnceItAnswers() throws Exception {
        // A free port with nothing listening on it makes the first request fail.
        int port = freePort();
        pointAppAt(port);
        SplashActivity splash = launch(null);
        GeneralDialog failed = dialog(splash);
        assertEquals("Failed", text(failed, R.id.dialog_text_view_title));
        assertEquals("Retry", text(failed, R.id.dialog_button_solo));
        // The server starts on that same port only after the failure dialog is shown, so pressing
        // Retry reaches it.
        server = new ApiServer(port, Paths.get("stubs/api-server/data"), Files.createTempDirectory("api-state"), 3_600_000);
        click(failed, R.id.dialog_button_solo);
        assertEquals(StepsActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anAnswerThatIsNotOkShowsTheFailedDialog() throws Exception {
        server = startServer();
        keepPrefs();
        // A registration token the server never issued makes it answer with a status that is not
        // OK.
        prefs().edit().putString("registration_token", "a token the server never issued").commit();
        assertEquals("Failed", text(dialog(launch(null)), R.id.dialog_text_view_title));
    }

    @Test
    public void anExpiredAccessTokenIsRefusedWith401() throws Exception {
        // A last argument of 0, where other tests pass 3_600_000, makes the issued access token
        // expire at once, so the server refuses with 401.
        server = startServer(config -> { }, 0);
        assertEquals("Failed", text(dialog(launch(null)), R.id.dialog_text_view_title));
        assertFalse(prefs().getBoolean("is_ads_active", false)); // no config was stored
        AppTestSupport.waitFor("the 401 in the event log", () -> server.logs.toString().contains("\"statusCode\":401"));
    }

    @Test
    public void withoutNetworkTheNetworkDialogOffersSettingsAndRetry() throws Exception {
        server = startServer();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is saved so it can be restored before Retry.
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        GeneralDialog dialog = dialog(launch(null));
        assertEquals("No Internet Connection", text(dialog, R.id.dialog_text_view_title));
        assertEquals("Mobile Data", text(dialog, R.id.dialog_button_secondary));
        assertEquals(View.VISIBLE, dialog.getView().findViewById(R.id.dialog_button_neutral).getVisibility());
        // Primary opens the Wi-Fi settings and secondary opens the mobile network settings, both
        // on the same dialog.
        click(dialog, R.id.dialog_button_primary);
        assertEquals("android.settings.WIFI_SETTINGS", nextStartedActivity().getAction());
        click(dialog, R.id.dialog_button_secondary);
        assertEquals("android.settings.NETWORK_OPERATOR_SETTINGS", nextStartedActivity().getAction());
        // The network is restored before the neutral button retries, so start-up goes on to
        // onboarding.
        shadowOf(cm).setActiveNetworkInfo(network);
        click(dialog, R.id.dialog_button_neutral);
        assertEquals(StepsActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aBlockedVersionShowsTheUpdateDialogThatOpensTheStore() throws Exception {
        // Adding vblocks with 47 and 48 to the served config makes start-up show the update
        // dialog.
        server = startServer(config -> config.addProperty("vblocks", "47,48"), 3_600_000);
        GeneralDialog dialog = dialog(launch(null));
        assertEquals("Not Supported Version", text(dialog, R.id.dialog_text_view_title));
        click(dialog, R.id.dialog_button_solo);
        Intent store = nextStartedActivity();
        // The solo button opens the store listing for the app's own package, aimed at the store
        // app's package.
        assertEquals("market://details?id=ee.veltefen.uniquevpn", store.getDataString());
        assertEquals("com.android.vending", store.getPackage());
    }

    @Test
    public void pushExtrasOpenTheAddressOrRestartTheApp() throws Exception {
        // No server is started here, because push extras are handled from the intent alone. A url
        // extra views that address and finishes the splash.
        SplashActivity splash = launch(new Intent().putExtra("url", "https://app.example/news"));
        Intent view = nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://app.example/news", view.getDataString());
        assertTrue(splash.isFinishing());
        // A renew extra relaunches the splash in a new, cleared task.
        launch(new Intent().putExtra("renew", "true"));
        Intent restart = nextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
    }

    @Test
    public void theCurrentGroupResetsWhenTheProtocolChangedOrTheRewardExpired() throws Exception {
        server = startServer();
        keepPrefs();
        // Manual V2Ray with stored group 201 makes start-up reset the group to 169.
        prefs().edit().putBoolean("protocol_automatic", false).putString("ghost_port", "ghost_v2ray")
                .putString("current_group", "{\"country\":\"de\",\"countryName\":\"Germany\",\"groupId\":\"201\"}").commit();
        launch(null);
        nextStartedActivity();
        assertEquals("169", currentGroupId());

        // Automatic protocol together with a reward whose expiry time is in the past resets the
        // group to 168 and clears the reward flag.
        prefs().edit().putBoolean("protocol_automatic", true).putBoolean("rew_is_active", true)
                .putString("rew_exp_time", "2020-01-01T00:00:00")
                .putString("current_group", "{\"country\":\"nl\",\"countryName\":\"Netherlands\",\"groupId\":\"202\"}").commit();
        launch(null);
        nextStartedActivity();
        assertEquals("168", currentGroupId());
        assertFalse(prefs().getBoolean("rew_is_active", true));
    }
}
