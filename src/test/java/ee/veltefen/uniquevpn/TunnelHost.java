package ee.veltefen.uniquevpn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import ee.veltefen.uniquevpn.binding.TunnelEditorBinding;
import ee.veltefen.uniquevpn.binding.TunnelListFragmentBinding;
import ee.wireguard.android.Application;
import ee.wireguard.android.fragment.TunnelListFragment;
import ee.wireguard.android.model.Tunnel;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.robolectric.shadows.ShadowActivity;

/**
 * Hosts the WireGuard module's tunnel list in an activity with the app's TunnelManager, as a host app places it;
 * the module's screens then take the list's place.
 */
class TunnelHost {
    final AppCompatActivity activity;

    private TunnelHost(AppCompatActivity activity) {
        this.activity = activity;
    }

    static TunnelHost start() {
        Application.getTunnelManager().getTunnels().thenAccept(tunnels -> tunnels.clear());
        TunnelHost host = new TunnelHost(AppTestSupport.start(ThemedHost.class, null));
        host.activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TunnelListFragment()).commitNow();
        host.draw();
        return host;
    }

    /** The app's theme on a plain host activity. */
    public static class ThemedHost extends AppCompatActivity {
        @Override
        protected void onCreate(android.os.Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }
    }

    /** Shows a screen of the module in the list's place, as a host's navigation does. */
    void show(Fragment screen) {
        activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, screen).addToBackStack(null).commit();
        draw();
    }

    /** The screen in the host's content. */
    Fragment screen() {
        return activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /** The binding of the screen shown. */
    @SuppressWarnings("unchecked")
    <T extends ViewDataBinding> T binding() {
        return (T) DataBindingUtil.getBinding(screen().getView());
    }

    /** Lets frames pass (what is committed now binds on the next one) and lays the screen out. */
    void draw() {
        for (int frame = 0; frame < 3; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 1600);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Taps the list's import button and picks a config file with that name and text. */
    void importConfig(String fileName, String text) throws IOException {
        File file = new File(Files.createTempDirectory("configs").toFile(), fileName);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        pick(((TunnelListFragmentBinding) binding()).importButton, new Intent().setData(Uri.fromFile(file)));
    }

    /** Taps the button and answers the activity it starts for a result. */
    void pick(View button, Intent result) {
        button.performClick();
        ShadowActivity shadow = shadowOf(activity);
        Intent started = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(started, Activity.RESULT_OK, result);
        draw();
    }

    /** The editor's peer rows: the bound layout after its save button (the add-peer button follows it). */
    static ViewGroup peerRows(TunnelEditorBinding editor) {
        ViewGroup form = (ViewGroup) editor.excludedApplicationsButton.getParent();
        return (ViewGroup) form.getChildAt(form.indexOfChild(editor.excludedApplicationsButton) + 1);
    }

    static View addPeerButton(TunnelEditorBinding editor) {
        ViewGroup form = (ViewGroup) editor.excludedApplicationsButton.getParent();
        return form.getChildAt(form.indexOfChild(peerRows(editor)) + 1);
    }

    static Tunnel tunnel(String name) {
        return Application.getTunnelManager().get(name);
    }
}
