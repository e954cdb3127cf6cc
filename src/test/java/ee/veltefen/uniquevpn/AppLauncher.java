package ee.veltefen.uniquevpn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app in Robolectric as its launcher would and prints each screen it shows, until it leaves the app,
 * closes or rests. Run by ./run (its name keeps mvn test from picking it up). The app's preferences
 * are kept in target/app-prefs between runs, as a device keeps them between starts.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    private static final String PREFS = "uniquevpn_preferences_manager";
    private static final Path SAVED = Paths.get("target", "app-prefs");
    private static final String CLOCK = "\\d+:\\d\\d:\\d\\d";
    private String lastScreen = "";
    private View root;
    private final List<String> taps = new ArrayList<>(List.of(System.getenv().getOrDefault("TAP", "").split(";")));

    @Test
    public void launch() throws Exception {
        // Frames come only as the clock moves, so the app's endless animations can't hold the looper
        ShadowChoreographer.setPaused(true);
        Context app = RuntimeEnvironment.getApplication();
        // the OpenVPN engine's service binds as on a device
        AppTestSupport.bindOpenVpnService();
        SharedPreferences prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        restore(prefs);
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (String extra : System.getenv().getOrDefault("LAUNCH_EXTRAS", "").split(",")) {
            if (extra.contains("=")) next.putExtra(extra.substring(0, extra.indexOf('=')), extra.substring(extra.indexOf('=') + 1));
        }
        try {
            run(next);
        } finally {
            save(prefs);
        }
    }

    /**
     * Shows the activity the intent names, and each in-app activity it starts on top of it, as a user sees them:
     * a finished activity hands its result to the one below it, which shows again. Ends when the app leaves, its
     * last activity finishes or it rests.
     */
    private void run(Intent intent) throws Exception {
        List<ActivityController<? extends Activity>> stack = new ArrayList<>();
        List<Intent> intents = new ArrayList<>();
        Activity shown = null;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < 8000) {
            if (intent != null && intent.getComponent() == null && intent.getAction() == null) {
                System.out.println("==> the system asks for the VPN permission: granted");
                shadowOf(stack.get(stack.size() - 1).get()).receiveResult(intent, Activity.RESULT_OK, null);
                intent = null;
            }
            if (intent != null) {
                String target = intent.getComponent() == null ? null : intent.getComponent().getClassName();
                if (target == null || !target.startsWith("ee.veltefen.uniquevpn") && !target.startsWith("de.blinkt.openvpn")) {
                    System.out.println("==> leaves the app: " + intent);
                    if (stack.isEmpty()) return;
                } else {
                    if (!stack.isEmpty()) stack.get(stack.size() - 1).pause().stop();
                    ActivityController<? extends Activity> controller =
                            Robolectric.buildActivity(Class.forName(target).asSubclass(Activity.class), intent).create();
                    print(shown = controller.get());
                    // as on a device, one that finishes as it is created is neither started nor resumed
                    stack.add(controller.get().isFinishing() ? controller : controller.start().postCreate(null).resume().visible());
                    intents.add(intent);
                }
                intent = null;
                quietSince = System.currentTimeMillis();
            }
            Activity top = stack.get(stack.size() - 1).get();
            if (top.isFinishing()) {
                stack.remove(stack.size() - 1).pause().stop().destroy();
                Intent started = intents.remove(intents.size() - 1);
                // one that started another as it finished (Start on the steps, a push message's address) hands over to it
                intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (intent != null) continue;
                if (stack.isEmpty()) {
                    System.out.println("==> " + top.getClass().getSimpleName() + " closes the app");
                    return;
                }
                Activity below = stack.get(stack.size() - 1).get();
                shadowOf(below).receiveResult(started, shadowOf(top).getResultCode(), shadowOf(top).getResultIntent());
                stack.get(stack.size() - 1).start().resume();
                continue;
            }
            if (top != shown) {
                lastScreen = "";
                shown = top;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            draw(top);
            if (print(top)) quietSince = System.currentTimeMillis();
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent == null && tap()) quietSince = System.currentTimeMillis();
            Thread.sleep(20);
        }
        System.out.println("==> rests on " + lastScreen);
    }

    /** Draws the screen as a device does each frame, so that what moves on it (a drawer, say) moves on. */
    private static void draw(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        if (decor.getWidth() > 0 && decor.getHeight() > 0) {
            decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        }
    }

    /** Prints the screen when it changed: the topmost dialog if one shows, else the activity. */
    private boolean print(Activity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        String name;
        if (dialog != null && dialog.isShowing()) {
            root = dialog.getWindow().getDecorView();
            name = "dialog over " + activity.getClass().getSimpleName();
        } else {
            root = activity.getWindow().getDecorView();
            name = activity.getClass().getSimpleName();
        }
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        String screen = name + " " + texts;
        // unchanged but for a running clock (the connection report's): the screen still rests
        boolean unchanged = screen.replaceAll(CLOCK, "").equals(lastScreen.replaceAll(CLOCK, ""));
        lastScreen = screen;
        if (unchanged) return false;
        System.out.println("--- " + screen);
        return true;
    }

    /**
     * Taps the next control asked for (./run's TAP) once it shows: the first shown, enabled control with that text,
     * or, for "#name", the shown view with that id. One that has not shown is passed over when a later one shows.
     */
    private boolean tap() {
        for (int i = 0; i < taps.size(); i++) {
            View view = find(taps.get(i));
            if (view == null) continue;
            System.out.println("==> taps " + taps.get(i));
            taps.subList(0, i + 1).clear();
            view.performClick();
            return true;
        }
        return false;
    }

    private View find(String wanted) {
        if (wanted.isEmpty()) return null;
        if (wanted.startsWith("#")) {
            Context app = RuntimeEnvironment.getApplication();
            View view = root.findViewById(app.getResources().getIdentifier(wanted.substring(1), "id", app.getPackageName()));
            return view != null && view.isShown() ? view : null;
        }
        List<View> found = new ArrayList<>();
        return findText(root, wanted, found) ? found.get(0) : null;
    }

    private static boolean findText(View view, String text, List<View> found) {
        if (view.getVisibility() != View.VISIBLE || !view.isEnabled()) return false;
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            View clickable = view;
            while (!clickable.isClickable() && clickable.getParent() instanceof View) clickable = (View) clickable.getParent();
            found.add(clickable);
            return true;
        }
        if (closedDrawer(view)) return false;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (findText(((ViewGroup) view).getChildAt(i), text, found)) return true;
            }
        }
        return false;
    }

    private static boolean closedDrawer(View view) {
        return view instanceof NavigationView && !((DrawerLayout) view.getParent()).isDrawerOpen(view);
    }

    static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE || closedDrawer(view)) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    private static void restore(SharedPreferences prefs) throws IOException {
        if (!Files.exists(SAVED)) return;
        SharedPreferences.Editor editor = prefs.edit();
        for (String line : Files.readAllLines(SAVED, StandardCharsets.UTF_8)) {
            String[] f = line.split("\t", 3);
            switch (f[0]) {
                case "Boolean": editor.putBoolean(f[1], Boolean.parseBoolean(f[2])); break;
                case "Integer": editor.putInt(f[1], Integer.parseInt(f[2])); break;
                case "Long": editor.putLong(f[1], Long.parseLong(f[2])); break;
                case "Float": editor.putFloat(f[1], Float.parseFloat(f[2])); break;
                default: editor.putString(f[1], f[2]);
            }
        }
        editor.commit();
    }

    private static void save(SharedPreferences prefs) throws IOException {
        List<String> lines = new ArrayList<>();
        for (Map.Entry<String, ?> e : prefs.getAll().entrySet()) {
            if (e.getValue() != null) lines.add(e.getValue().getClass().getSimpleName() + "\t" + e.getKey() + "\t" + e.getValue());
        }
        Files.createDirectories(SAVED.getParent());
        Files.write(SAVED, lines, StandardCharsets.UTF_8);
    }
}
