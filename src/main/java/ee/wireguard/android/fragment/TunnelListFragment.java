/*
 * The tunnel list screen, plus helpers shared by the tunnel screens: show swaps in a screen with a
 * back stack entry, toast and describe report errors, and setState brings a tunnel up or down. A
 * config file from the system picker is added under the file's name. A scanned QR code is added
 * under a name typed into a dialog. Both are parsed with the WireGuard Config parser and stored by
 * name, so an existing name gets the new config.
 */
package ee.wireguard.android.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.wireguard.config.BadConfigException;
import com.wireguard.config.Config;

import ee.veltefen.uniquevpn.R;
import ee.veltefen.uniquevpn.binding.TunnelListFragmentBinding;
import ee.veltefen.uniquevpn.binding.TunnelListItemBinding;
import ee.veltefen.uniquevpn.binding.TunnelNameBinding;
import ee.wireguard.android.Application;
import ee.wireguard.android.databinding.adapter.TunnelListAdapter;
import ee.wireguard.android.model.Tunnel;
import ee.wireguard.android.widget.ToggleSwitch;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The tunnel list: each tunnel with its switch, and buttons to create one, import a config file or scan a QR code.
 */
public class TunnelListFragment extends Fragment {
    /**
     * Intent action of the ZXing scanner; any installed app that answers it can return the scan.
     */
    static final String SCAN_ACTION = "com.google.zxing.client.android.SCAN";
    private static final int REQUEST_IMPORT = 1;
    private static final int REQUEST_SCAN = 2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TunnelListFragmentBinding binding = TunnelListFragmentBinding.inflate(inflater, container, false);
        binding.setFragment(this);
        binding.setAdapter(new TunnelListAdapter(this));
        // getTunnels is already complete, so setPeers runs at once on this thread, before the view
        // is returned.
        Application.getTunnelManager().getTunnels().thenAccept(binding::setPeers);
        return binding.getRoot();
    }

    /** Shows a screen of this module in this list's place; back returns to the list. */
    static void show(Fragment from, Fragment screen) {
        // The new screen takes the container found by from's id; back pops this entry and brings
        // from back.
        from.getParentFragmentManager().beginTransaction().replace(from.getId(), screen).addToBackStack(null).commit();
    }

    static void toast(Fragment fragment, String message) {
        Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_LONG).show();
    }

    static String describe(BadConfigException e) {
        // With section S, location L, reason R and text T, this gives "S L: R (T)"; with null
        // text, it ends after R.
        return e.getSection() + " " + e.getLocation() + ": " + e.getReason() + (e.getText() == null ? "" : " (" + e.getText() + ")");
    }

    /** Sets the tunnel up or down; a failure is shown and the switch goes back. */
    static void setState(Fragment fragment, ToggleSwitch view, Tunnel tunnel, boolean up) {
        try {
            Application.getTunnelManager().setTunnelState(tunnel, up ? Tunnel.State.UP : Tunnel.State.DOWN);
        } catch (Exception e) {
            // A failure puts the switch back to its state before the tap.
            view.setCheckedQuietly(!up);
            toast(fragment, e.getMessage());
        }
    }

    public void onCreateClick(View view) {
        show(this, new TunnelEditorFragment());
    }

    public void onImportClick(View view) {
        // Accepts any type, but only content that can be opened as a stream.
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*");
        startActivityForResult(pick, REQUEST_IMPORT);
    }

    public void onScanClick(View view) {
        try {
            startActivityForResult(new Intent(SCAN_ACTION).putExtra("SCAN_MODE", "QR_CODE_MODE"), REQUEST_SCAN);
        } catch (ActivityNotFoundException e) {
            toast(this, "No QR code scanner is installed");
        }
    }

    public void onToggleTunnel(ToggleSwitch view, boolean checked) {
        // The switch sits inside a list row, and findBinding walks up to that row's binding to get
        // its tunnel.
        TunnelListItemBinding row = DataBindingUtil.findBinding(view);
        setState(this, view, row.getTunnel(), checked);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks and scans, and results without data, are ignored.
        if (resultCode != Activity.RESULT_OK || data == null) return;
        try {
            if (requestCode == REQUEST_IMPORT) {
                Uri file = data.getData();
                try (InputStream in = requireContext().getContentResolver().openInputStream(file)) {
                    Application.getTunnelManager().create(nameOf(file), Config.parse(in));
                }
            } else if (requestCode == REQUEST_SCAN) {
                String text = data.getStringExtra("SCAN_RESULT");
                // The scanned text is parsed as UTF-8, and the tunnel is added only after the user
                // names it.
                askNameAndAdd(Config.parse(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8))));
            }
        } catch (BadConfigException e) {
            toast(this, describe(e));
        } catch (IOException e) {
            toast(this, e.getMessage());
        }
    }

    /** A config file's name without ".conf", as wg-quick names its interface. */
    private String nameOf(Uri file) {
        String name = file.getLastPathSegment();
        // query may return null, and try-with-resources skips closing a null cursor; without a
        // display name, the last path segment stays.
        try (Cursor cursor = requireContext().getContentResolver().query(file, new String[] {OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) name = cursor.getString(0);
        }
        // For example, "home.conf" has 9 characters, so substring(0, 4) gives "home"; other names
        // stay unchanged.
        return name.endsWith(".conf") ? name.substring(0, name.length() - 5) : name;
    }

    private void askNameAndAdd(Config config) {
        TunnelNameBinding field = DataBindingUtil.inflate(getLayoutInflater(), R.layout.tunnel_name, null, false);
        // OK adds the tunnel under the typed name, or updates the tunnel of that name; cancel
        // drops the scanned config.
        new AlertDialog.Builder(requireContext())
                .setView(field.getRoot())
                .setPositiveButton(android.R.string.ok, (dialog, which) ->
                        Application.getTunnelManager().create(field.nameInput.getText().toString(), config))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
