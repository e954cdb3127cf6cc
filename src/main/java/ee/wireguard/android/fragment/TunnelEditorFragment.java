/*
 * Binds a TunnelViewModel of the named tunnel's config, or of none for a new tunnel, together with
 * the tunnel's name. A result from the app picker replaces the model's excluded apps. Saving
 * resolves the model into a WireGuard Config, stores it by name in TunnelManager and swaps this
 * screen for the saved tunnel's detail.
 */
package ee.wireguard.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.wireguard.config.BadConfigException;
import com.wireguard.config.Config;

import ee.veltefen.uniquevpn.binding.TunnelEditorBinding;
import ee.wireguard.android.Application;
import ee.wireguard.android.TunnelManager;
import ee.wireguard.android.model.Tunnel;
import ee.wireguard.android.viewmodel.TunnelViewModel;

/**
 * Edits a tunnel (or, with no tunnel given, a new one); save stores it and shows its detail. The app picker's result
 * becomes its excluded applications.
 */
public class TunnelEditorFragment extends Fragment {
    private TunnelEditorBinding binding;
    private Tunnel tunnel;

    /** The editor of the tunnel of that name. */
    public static TunnelEditorFragment of(String tunnelName) {
        TunnelEditorFragment fragment = new TunnelEditorFragment();
        fragment.setArguments(TunnelDetailFragment.arguments(tunnelName));
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String name = getArguments() == null ? null : getArguments().getString(TunnelDetailFragment.TUNNEL);
        // With no arguments or an unknown name, the editor starts blank with an empty name.
        tunnel = name == null ? null : Application.getTunnelManager().get(name);
        binding = TunnelEditorBinding.inflate(inflater, container, false);
        binding.setFragment(this);
        binding.setConfig(new TunnelViewModel(tunnel == null ? null : tunnel.getConfig()));
        binding.setName(tunnel == null ? "" : tunnel.getName());
        // Registered with this fragment as lifecycle owner, so a result is delivered only while
        // the fragment is at least started.
        getParentFragmentManager().setFragmentResultListener(AppListDialogFragment.RESULT, this, (key, result) -> {
            binding.getConfig().getInterfaceConfig().getExcludedApps().clear();
            binding.getConfig().getInterfaceConfig().getExcludedApps().addAll(result.getStringArrayList(key));
        });
        return binding.getRoot();
    }

    public void onSave(View view) {
        Config config;
        try {
            // A bad config keeps the user on the editor and shows the problem in a toast.
            config = binding.getConfig().resolve();
        } catch (BadConfigException e) {
            TunnelListFragment.toast(this, TunnelListFragment.describe(e));
            return;
        }
        TunnelManager manager = Application.getTunnelManager();
        Tunnel saved = manager.create(binding.getName(), config);
        // create reuses a tunnel of the same name, so a removal happens only on a rename. For
        // example, editing "home" into "work" adds "work" and drops "home".
        if (tunnel != null && tunnel != saved) manager.remove(tunnel);
        // This replacement is not added to the back stack.
        getParentFragmentManager().beginTransaction().replace(getId(), TunnelDetailFragment.of(saved.getName())).commit();
    }
}
