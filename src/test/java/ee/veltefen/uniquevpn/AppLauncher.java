package ee.veltefen.uniquevpn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app in Robolectric as its launcher would and prints each screen it shows, until it reaches the main
 * screen, leaves the app or rests. Run by ./run (its name keeps mvn test from picking it up). The app's preferences
 * are kept in target/app-prefs between runs, as a device keeps them between starts.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    private static final String PREFS = "uniquevpn_preferences_manager";
    private static final Path SAVED = Paths.get("target", "app-prefs");
    private String lastScreen = "";
    private View root;
    private final List<String> taps = new ArrayList<>(List.of(System.getenv().getOrDefault("TAP", "").split(";")));

    @Test
    public void launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        restore(prefs);
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (String extra : System.getenv().getOrDefault("LAUNCH_EXTRAS", "").split(",")) {
            if (extra.contains("=")) next.putExtra(extra.substring(0, extra.indexOf('=')), extra.substring(extra.indexOf('=') + 1));
        }
        try {
            while (next != null) {
                next = run(next);
            }
        } finally {
            save(prefs);
        }
    }

    /** Shows the activity the intent names until it starts another one (returned) or the app rests. */
    private Intent run(Intent intent) throws Exception {
        String target = intent.getComponent() == null ? null : intent.getComponent().getClassName();
        if (target == null || !target.startsWith("ee.veltefen.uniquevpn")) {
            System.out.println("==> leaves the app: " + intent);
            return null;
        }
        if (target.endsWith(".GhostMain")) {
            System.out.println("==> main screen: GhostMain " + intent);
            return null;
        }
        ActivityController<? extends Activity> controller =
                Robolectric.buildActivity(Class.forName(target).asSubclass(Activity.class), intent).create();
        Activity activity = controller.get();
        print(activity);
        controller.start().postCreate(null).resume().visible();
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < 8000) {
            shadowOf(Looper.getMainLooper()).idle();
            if (print(activity)) quietSince = System.currentTimeMillis();
            if (tap()) quietSince = System.currentTimeMillis();
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null) return started;
            Thread.sleep(20);
        }
        System.out.println("==> rests on " + lastScreen);
        return null;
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
        if (screen.equals(lastScreen)) return false;
        lastScreen = screen;
        System.out.println("--- " + screen);
        return true;
    }

    /** Taps the first shown, enabled button whose text is the next one asked for (./run's TAP). */
    private boolean tap() {
        List<View> found = new ArrayList<>();
        if (taps.isEmpty() || taps.get(0).isEmpty() || !findText(root, taps.get(0), found)) return false;
        System.out.println("==> taps " + taps.remove(0));
        found.get(0).performClick();
        return true;
    }

    private static boolean findText(View view, String text, List<View> found) {
        if (view.getVisibility() != View.VISIBLE || !view.isEnabled()) return false;
        if (view instanceof TextView && view.isClickable() && ((TextView) view).getText().toString().equals(text)) {
            found.add(view);
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (findText(((ViewGroup) view).getChildAt(i), text, found)) return true;
            }
        }
        return false;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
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
