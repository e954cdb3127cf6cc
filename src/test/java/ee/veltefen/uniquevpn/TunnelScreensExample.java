/*
 * Runs as a Robolectric test but asserts nothing. It starts a TunnelHost and imports each config
 * file named in CONFIGS, then clicks through the list switch, the editor and the save. After each
 * step it prints the current screen's class and the texts that AppLauncher.collect gathers from
 * its view, drawing the host first so each line shows the screen after the last click.
 */
package ee.veltefen.uniquevpn;

import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import ee.veltefen.uniquevpn.binding.PeerItemBindingImpl;
import ee.veltefen.uniquevpn.binding.TunnelEditorBinding;
import ee.veltefen.uniquevpn.binding.TunnelListFragmentBinding;
import ee.wireguard.android.Application;
import ee.wireguard.android.fragment.TunnelEditorFragment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's example (not a test): hosts the WireGuard module's tunnel list with the app's TunnelManager, imports the
 * config files in CONFIGS (':'-separated; two samples by default), sets the first tunnel up, edits it (a new key
 * pair, a peer added and removed) and saves, printing each screen.
 */
@RunWith(RobolectricTestRunner.class)
public class TunnelScreensExample {
    private TunnelHost host;

    private void print(String step) {
        host.draw();
        List<String> texts = new ArrayList<>();
        AppLauncher.collect(host.screen().getView(), texts);
        System.out.println(step + ": " + host.screen().getClass().getSimpleName() + " " + texts);
    }

    @Test
    public void run() throws Exception {
        host = TunnelHost.start();
        // Paths are split on ':', so a path that itself holds a colon cannot be given; with
        // CONFIGS unset the two sample files are read.
        String configs = System.getenv().getOrDefault("CONFIGS", "src/test/resources/tunnels/home.conf:src/test/resources/tunnels/office.conf");
        for (String path : configs.split(":")) {
            File file = new File(path);
            // The tunnel takes its name from the file name, as the tests show: home.conf becomes
            // "home".
            host.importConfig(file.getName(), new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        }
        print("imported");
        TunnelListFragmentBinding list = host.binding();
        // The click below assumes that row 0 of the list shows this same first tunnel and that a
        // row's second child is its switch.
        String first = Application.getTunnelManager().getTunnels().toCompletableFuture().join().get(0).getName();
        ((ViewGroup) list.tunnelList.getChildAt(0)).getChildAt(1).performClick();
        print(first + " switched " + TunnelHost.tunnel(first).getState());

        host.show(TunnelEditorFragment.of(first));
        print("editor");
        TunnelEditorBinding editor = host.binding();
        editor.generateKeyPairButton.performClick();
        print("new key pair");
        // This is taken before the add, so afterwards the last child is the new peer, which is the
        // row removed next.
        ViewGroup peers = TunnelHost.peerRows(editor);
        TunnelHost.addPeerButton(editor).performClick();
        print("peer added");
        ((PeerItemBindingImpl) DataBindingUtil.getBinding(peers.getChildAt(peers.getChildCount() - 1))).removeButton.performClick();
        print("peer removed");
        // In this editor this button saves the tunnel and, as the tests show, moves the host to
        // the detail screen.
        editor.excludedApplicationsButton.performClick();
        print("saved");
        AppTestSupport.closeAll(null);
    }
}
