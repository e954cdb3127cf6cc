/*
 * Drives the WireGuard module's list, detail, editor, tunnel-name and app-picker screens inside a
 * TunnelHost. Each screen is checked through its data binding and through the tunnels that
 * TunnelHost.tunnel looks up. Most cases import the home.conf resource as "home" with showingHome
 * and show one screen, while two start from an empty host. Many clicks are followed by host.draw()
 * before the views are read again, and closeHost runs AppTestSupport.closeAll after every case.
 */
package ee.veltefen.uniquevpn;

import static ee.veltefen.uniquevpn.TunnelHost.tunnel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import ee.veltefen.uniquevpn.binding.AppListDialogFragmentBinding;
import ee.veltefen.uniquevpn.binding.PeerItemBinding;
import ee.veltefen.uniquevpn.binding.PeerItemBindingImpl;
import ee.veltefen.uniquevpn.binding.TunnelDetailFragmentBinding;
import ee.veltefen.uniquevpn.binding.TunnelEditorBinding;
import ee.veltefen.uniquevpn.binding.TunnelListFragmentBinding;
import ee.veltefen.uniquevpn.binding.TunnelNameBinding;
import ee.wireguard.android.fragment.AppListDialogFragment;
import ee.wireguard.android.fragment.TunnelDetailFragment;
import ee.wireguard.android.fragment.TunnelEditorFragment;
import ee.wireguard.android.model.Tunnel;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The WireGuard module's tunnel screens, hosted as a host app places them. */
@RunWith(RobolectricTestRunner.class)
public class TunnelScreensTest {
    /**
     * Reads the home.conf test resource as UTF-8; getResourceAsStream gives null when the resource
     * is absent, so a missing file ends in a NullPointerException here. The same text is imported
     * under several names, so "home", "office" and "phone" share one config.
     */
    private static String config() throws IOException {
        try (InputStream in = TunnelScreensTest.class.getResourceAsStream("/tunnels/home.conf")) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The host with the tunnel "home" imported, showing the screen given. */
    private static TunnelHost showingHome(Fragment screen) throws IOException {
        // The tunnel is imported before the screen is shown, so a screen that names "home" finds
        // it already in place.
        TunnelHost host = TunnelHost.start();
        host.importConfig("home.conf", config());
        host.show(screen);
        return host;
    }

    @After
    public void closeHost() {
        AppTestSupport.closeAll(null);
    }

    @Test
    public void theListShowsImportedTunnelsAndTheirSwitchSetsThemUp() throws Exception {
        TunnelHost host = TunnelHost.start();
        TunnelListFragmentBinding list = host.binding();
        // With no tunnels yet the list is GONE; the two imports make it VISIBLE with one row each,
        // in import order, so row 1 is office.
        assertEquals(View.GONE, list.tunnelList.getVisibility());
        host.importConfig("home.conf", config());
        host.importConfig("office.conf", config());
        assertEquals(View.VISIBLE, list.tunnelList.getVisibility());
        assertEquals(2, list.tunnelList.getChildCount());
        ViewGroup office = (ViewGroup) list.tunnelList.getChildAt(1);
        assertEquals("office", ((TextView) office.getChildAt(0)).getText().toString());

        // A row's second child is its switch; setting office up leaves home DOWN.
        office.getChildAt(1).performClick();
        assertEquals(Tunnel.State.UP, tunnel("office").getState());
        assertEquals(Tunnel.State.DOWN, tunnel("home").getState());
    }

    @Test
    public void theDetailShowsTheConfigCopiesItsKeyAndItsSwitchSetsTheTunnelUp() throws Exception {
        TunnelHost host = showingHome(TunnelDetailFragment.of("home"));
        TunnelDetailFragmentBinding detail = host.binding();
        // In this layout, addressView shows the tunnel's name, statusView its address and
        // endpointView the interface's public key. In the peer row, titleView shows the peer's
        // key, allowedIpsView its allowed IPs and nameLabel its endpoint.
        assertEquals("home", detail.addressView.getText().toString());
        assertEquals("10.0.0.2/32", detail.statusView.getText().toString());
        String publicKey = tunnel("home").getConfig().getInterface().getKeyPair().getPublicKey().toBase64();
        assertEquals(publicKey, detail.endpointView.getText().toString());
        // Peer rows are inflated into actionsLayout, one per peer, and home.conf has one.
        PeerItemBinding peer = DataBindingUtil.getBinding(detail.actionsLayout.getChildAt(0));
        assertEquals("xTIBA5rboUvnH4htodjb6e697QjLERt1NAB4mZqp8Dg=", peer.titleView.getText().toString());
        assertEquals("0.0.0.0/0", peer.allowedIpsView.getText().toString());
        assertEquals("192.0.2.1:51820", peer.nameLabel.getText().toString());

        // Clicking the key copies it to the system clipboard, which is read back through the
        // activity's ClipboardManager.
        detail.endpointView.performClick();
        ClipboardManager clipboard = (ClipboardManager) host.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(publicKey, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        detail.toggleSwitch.performClick();
        assertEquals(Tunnel.State.UP, tunnel("home").getState());
    }

    @Test
    public void theEditorGeneratesKeysAddsAndRemovesPeersAndSavesToTheDetail() throws Exception {
        TunnelHost host = showingHome(TunnelEditorFragment.of("home"));
        TunnelEditorBinding editor = host.binding();
        assertEquals("home", editor.interfaceNameField.getText().toString());
        String oldKey = editor.privateKeyField.getText().toString();
        editor.generateKeyPairButton.performClick();
        host.draw();
        String newKey = editor.privateKeyField.getText().toString();
        assertNotEquals(oldKey, newKey);
        // A 32-byte key in Base64 is 44 characters: eleven 4-character groups, the last padded
        // with one '='.
        assertEquals(44, newKey.length());
        String publicKey = editor.publicKeyField.getText().toString();

        // the public key is copied, as on the detail, and removes no peer
        editor.publicKeyField.performClick();
        // home.conf brings one peer, so the editor starts with one row; the row added by the
        // button becomes child 1.
        ViewGroup peerRows = TunnelHost.peerRows(editor);
        assertEquals(1, peerRows.getChildCount());
        TunnelHost.addPeerButton(editor).performClick();
        host.draw();
        assertEquals(2, peerRows.getChildCount());
        PeerItemBindingImpl added = DataBindingUtil.getBinding(peerRows.getChildAt(1));
        added.removeButton.performClick();
        host.draw();
        assertEquals(1, peerRows.getChildCount());

        // A new address is set so the detail can prove the edit was saved. Clicking
        // excludedApplicationsButton here saves, and the host moves on to the detail screen, whose
        // binding is read next.
        editor.addressesField.setText("10.0.0.9/32");
        editor.excludedApplicationsButton.performClick();
        host.draw();
        TunnelDetailFragmentBinding detail = host.binding();
        assertEquals(publicKey, detail.endpointView.getText().toString());
        assertEquals("10.0.0.9/32", detail.statusView.getText().toString());
        // The saved private key is the one generated above, not the imported one.
        assertEquals(newKey, tunnel("home").getConfig().getInterface().getKeyPair().getPrivateKey().toBase64());
    }

    @Test
    public void aFieldThatDoesNotParseIsShownAndNothingIsSaved() throws Exception {
        TunnelHost host = showingHome(TunnelEditorFragment.of("home"));
        TunnelEditorBinding editor = host.binding();
        // A listen port that does not parse makes the save show a toast naming the field. The
        // editor stays up, and the stored config keeps no listen port, since home.conf has none.
        editor.listenPortField.setText("port");
        editor.excludedApplicationsButton.performClick();
        host.draw();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("port"));
        assertTrue(host.screen() instanceof TunnelEditorFragment);
        assertFalse(tunnel("home").getConfig().getInterface().getListenPort().isPresent());
    }

    @Test
    public void theNameFieldKeepsToInterfaceNamesAndTheKeyFieldTakesAWholeKey() throws Exception {
        TunnelHost host = TunnelHost.start();
        host.show(new TunnelEditorFragment());
        TunnelEditorBinding editor = host.binding();
        // The field drops the space and the '/', giving "mytunnelwith-a-long-name", then keeps
        // only its first 15 characters: "mytunnel" (8) + "with" (4) + "-a-" (3).
        editor.interfaceNameField.setText("my tunnel/with-a-long-name");
        assertEquals("mytunnelwith-a-", editor.interfaceNameField.getText().toString());
        // A whole 44-character key is not cut by the field's filter.
        editor.privateKeyField.setText("yAup8SN+mJEFao15oed8vzBId+xv2aVTQvLJtJ7mBbs=");
        assertEquals(44, editor.privateKeyField.getText().length());
    }

    @Test
    public void aScannedConfigIsAddedUnderTheNameGiven() throws Exception {
        TunnelHost host = TunnelHost.start();
        TunnelListFragmentBinding list = host.binding();
        // The scan button's result is supplied through host.pick as an intent whose SCAN_RESULT
        // extra carries the config text; a dialog then asks for the tunnel's name.
        host.pick(list.scanButton, new Intent().putExtra("SCAN_RESULT", config()));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TunnelNameBinding name = DataBindingUtil.findBinding(dialog.findViewById(R.id.tunnel_name_text_layout));
        name.nameInput.setText("phone");
        // Confirming with "phone" adds the tunnel under the name typed in the dialog.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.draw();
        assertEquals(1, list.tunnelList.getChildCount());
        assertEquals("192.0.2.1:51820", tunnel("phone").getConfig().getPeers().get(0).getEndpoint().get().toString());
    }

    @Test
    public void theAppPickerSetsTheEditorsExcludedApps() throws Exception {
        TunnelEditorFragment editorScreen = TunnelEditorFragment.of("home");
        TunnelHost host = showingHome(editorScreen);
        TunnelEditorBinding editor = host.binding();
        // The picker is shown by hand on the editor's parent fragment manager, starting from no
        // excluded apps.
        AppListDialogFragment.of(Collections.emptyList()).show(editorScreen.getParentFragmentManager(), "apps");
        host.draw();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        AppListDialogFragmentBinding apps = DataBindingUtil.getBinding(((ViewGroup) dialog.findViewById(R.id.custom)).getChildAt(0));
        // The progress bar is expected to be hidden after the draw above.
        assertEquals(View.GONE, apps.progressBar.getVisibility());
        // RecyclerView creates its item views only during layout, so it is measured and laid out
        // at 480 by 800 pixels by hand before row 0 is clicked.
        apps.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        apps.recyclerView.layout(0, 0, 480, 800);
        apps.recyclerView.getChildAt(0).performClick();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.draw();
        // Row 0 is the test app's own package; confirming writes it into the editor's excluded
        // apps, and the button's text counts it.
        assertEquals(Collections.singletonList(host.activity.getPackageName()), editor.getConfig().getInterfaceConfig().getExcludedApps());
        assertEquals("Save (1 excluded application)", editor.excludedApplicationsButton.getText().toString());
    }
}
