/*
 * Shows one tunnel, found by name in the app's TunnelManager, by binding the fragment, the tunnel
 * and its configuration to the detail layout. Its switch goes through TunnelListFragment.setState,
 * so failures are handled the same way as in the list.
 */
package ee.wireguard.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import ee.veltefen.uniquevpn.binding.TunnelDetailFragmentBinding;
import ee.wireguard.android.Application;
import ee.wireguard.android.model.Tunnel;
import ee.wireguard.android.widget.ToggleSwitch;

/**
 * One tunnel: its switch, name, public key, addresses and peers.
 */
public class TunnelDetailFragment extends Fragment {
    /**
     * Argument key for the tunnel name; the editor builds its arguments with the same key.
     */
    static final String TUNNEL = "tunnel";
    private Tunnel tunnel;

    /** The detail of the tunnel of that name. */
    public static TunnelDetailFragment of(String tunnelName) {
        TunnelDetailFragment fragment = new TunnelDetailFragment();
        fragment.setArguments(arguments(tunnelName));
        return fragment;
    }

    /** The arguments that name a tunnel to the module's screens. */
    static Bundle arguments(String tunnelName) {
        Bundle arguments = new Bundle();
        arguments.putString(TUNNEL, tunnelName);
        return arguments;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The lookup runs on each view creation, so the view shows whatever tunnel the manager
        // holds under that name at that moment.
        tunnel = Application.getTunnelManager().get(requireArguments().getString(TUNNEL));
        TunnelDetailFragmentBinding binding = TunnelDetailFragmentBinding.inflate(inflater, container, false);
        binding.setFragment(this);
        binding.setTunnel(tunnel);
        binding.setModel(tunnel.getConfig());
        return binding.getRoot();
    }

    public void onToggleChanged(ToggleSwitch view, boolean checked) {
        TunnelListFragment.setState(this, view, tunnel, checked);
    }
}
