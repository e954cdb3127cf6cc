package ee.veltefen.uniquevpn;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import apiserver.ApiServer;

import com.google.gson.JsonObject;
import com.squareup.picasso.Picasso;
import com.google.gson.JsonParser;

import de.blinkt.openvpn.core.OpenVPNService;

import ee.veltefen.uniquevpn.activity.GhostMain;
import ee.veltefen.uniquevpn.activity.SplashActivity;
import ee.veltefen.uniquevpn.dialog.GeneralDialog;
import ee.veltefen.uniquevpn.helpers.AppState;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

/** Starts the API stand-in for a test and waits on the app as a user would. */
class AppTestSupport {
    static final String PREFS = "uniquevpn_preferences_manager";
    private static final List<ActivityController<?>> started = new ArrayList<>();

    /** Starts the activity as the system would, to be closed by closeAll. */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // Frames come only as the clock moves, so the app's endless animations can't hold the looper
        ShadowChoreographer.setPaused(true);
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /**
     * Closes what the test started, so the process lifecycle, which outlives a test here, is back at rest
     * before the next test's application registers with it.
     */
    static void closeAll(ApiServer server) {
        closeAll();
        if (server != null) server.stop();
        AppState.isVpnConnected = false;
    }

    static void closeAll() {
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
        started.clear();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Picasso's singleton would outlive the test with threads whose queues the next test no longer runs
        try {
            Field singleton = Picasso.class.getDeclaredField("singleton");
            singleton.setAccessible(true);
            singleton.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The user leaves the app and comes back to the last screen (those below it close): the process stops and starts. */
    static void leaveAndComeBack() {
        ActivityController<?> top = started.remove(started.size() - 1);
        closeAll();
        started.add(top);
        top.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        top.stop();
        top.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The start-up flow registers the device and fetches the config; then the main screen opens. */
    static GhostMain openMainScreen() throws Exception {
        prefs().edit().putBoolean("switch_to_46", true).putBoolean("is_first_time_launch", false).commit();
        start(SplashActivity.class, null);
        nextStartedActivity();
        return start(GhostMain.class, new Intent(RuntimeEnvironment.getApplication(), GhostMain.class));
    }

    /** The OpenVPN engine's service binds as on a device. */
    static void bindOpenVpnService() {
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), OpenVPNService.class),
                Robolectric.setupService(OpenVPNService.class).onBind(null));
    }

    /** Starts the API stand-in on a free port, its config changed by the given edit, and points the app at it. */
    static ApiServer startServer(Consumer<JsonObject> configEdit, long tokenLifetimeMillis) throws IOException {
        Path data = Files.createTempDirectory("api-data");
        for (String name : new String[] {"config.json", "groups.json", "servers.json", "myip.json"}) {
            Files.copy(Paths.get("stubs/api-server/data", name), data.resolve(name));
        }
        JsonObject config = JsonParser.parseString(Files.readString(data.resolve("config.json"))).getAsJsonObject();
        configEdit.accept(config.getAsJsonObject("18"));
        Files.write(data.resolve("config.json"), config.toString().getBytes(StandardCharsets.UTF_8));
        ApiServer server = new ApiServer(0, data, Files.createTempDirectory("api-state"), tokenLifetimeMillis);
        pointAppAt(server.getPort());
        return server;
    }

    static ApiServer startServer() throws IOException {
        return startServer(config -> { }, 3_600_000);
    }

    static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    static void pointAppAt(int port) {
        System.setProperty("uniquevpn.api.url", "http://127.0.0.1:" + port + "/");
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Runs the main looper until the condition holds, or fails after 15 s. */
    static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.call()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    /** The next activity the app starts. */
    static Intent nextStartedActivity() throws Exception {
        Intent[] started = new Intent[1];
        waitFor("an activity to start", () -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    /** The general dialog the activity shows. */
    static GeneralDialog dialog(FragmentActivity activity) throws Exception {
        return dialog(activity, GeneralDialog.class);
    }

    /** The shown dialog fragment of that type. */
    static <T extends Fragment> T dialog(FragmentActivity activity, Class<T> type) throws Exception {
        List<T> found = new ArrayList<>();
        waitFor("the " + type.getSimpleName(), () -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) found.add(type.cast(f));
            }
            return !found.isEmpty();
        });
        return found.get(found.size() - 1);
    }

    static String text(Fragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    static void click(Fragment fragment, int id) {
        fragment.getView().findViewById(id).performClick();
    }

    static boolean shown(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view != null && view.getVisibility() == View.VISIBLE;
    }
}
