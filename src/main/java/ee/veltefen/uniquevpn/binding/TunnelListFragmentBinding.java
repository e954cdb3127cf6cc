/*
 * Declares the binding for the tunnel list screen. It holds final references to the views of
 * layout tunnel_list_fragment and protected slots for the adapter, fragment and tunnel map that a
 * subclass fills. The static inflate methods build an instance from that layout through
 * ViewDataBinding.inflateInternal. The three abstract setters are where a subclass turns new
 * values into view updates.
 */
package ee.veltefen.uniquevpn.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ee.wireguard.android.databinding.adapter.TunnelListAdapter;
import ee.wireguard.android.fragment.TunnelListFragment;
import ee.wireguard.android.model.Tunnel;
import ee.wireguard.android.util.ConfigMap;
import ee.wireguard.android.widget.fab.FloatingActionsMenu;
import ee.wireguard.android.widget.fab.LabeledFloatingActionButton;

public abstract class TunnelListFragmentBinding extends ViewDataBinding {
  public final LabeledFloatingActionButton addButton;

  public final LabeledFloatingActionButton importButton;

  public final AppCompatImageView logoPlaceholder;

  protected TunnelListAdapter mAdapter;

  protected TunnelListFragment mFragment;

  public final LabeledFloatingActionButton scanButton;

  public final FloatingActionsMenu createMenu;

  /**
   * Holds the map passed to setPeers.
   */
  protected ConfigMap<String, Tunnel> mTunnels;

  public final CoordinatorLayout root;

  public final RecyclerView tunnelList;

  /**
   * Only stores the views. _localFieldCount is the number of observable slots the subclass
   * registers.
   */
  protected TunnelListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LabeledFloatingActionButton addButton, LabeledFloatingActionButton importButton,
      LabeledFloatingActionButton scanButton, FloatingActionsMenu createMenu,
      AppCompatImageView logoPlaceholder, CoordinatorLayout root, RecyclerView tunnelList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addButton = addButton;
    this.importButton = importButton;
    this.logoPlaceholder = logoPlaceholder;
    this.scanButton = scanButton;
    this.createMenu = createMenu;
    this.root = root;
    this.tunnelList = tunnelList;
  }

  /**
   * Takes the binding component as a plain Object; the overload below passes
   * DataBindingUtil.getDefaultComponent() to it.
   */
  @Deprecated
  public static TunnelListFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent, Object component) {
    return ViewDataBinding.<TunnelListFragmentBinding>inflateInternal(inflater, ee.veltefen.uniquevpn.R.layout.tunnel_list_fragment, parent, attachToParent, component);
  }

  public static TunnelListFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  public abstract void setAdapter(TunnelListAdapter adapter);

  public abstract void setFragment(TunnelListFragment fragment);

  /**
   * Receives the tunnel map that fills mTunnels.
   */
  public abstract void setPeers(ConfigMap<String, Tunnel> peers);
}
