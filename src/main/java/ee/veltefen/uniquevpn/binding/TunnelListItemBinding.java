/*
 * Declares the binding for one tunnel list row. It holds final references to the row's root
 * layout, name text and toggle switch, plus protected slots for the tunnel, its name, a previous
 * tunnel and the fragment, which a subclass fills and binds to the views.
 */
package ee.veltefen.uniquevpn.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import ee.wireguard.android.fragment.TunnelListFragment;
import ee.wireguard.android.model.Tunnel;
import ee.wireguard.android.widget.MultiselectableRelativeLayout;
import ee.wireguard.android.widget.ToggleSwitch;

public abstract class TunnelListItemBinding extends ViewDataBinding {
  public final MultiselectableRelativeLayout rootLayout;

  protected Tunnel mPreviousTunnel;

  protected TunnelListFragment mFragment;

  protected Tunnel mTunnel;

  public final TextView tunnelNameView;

  protected String mTunnelName;

  public final ToggleSwitch toggleSwitch;

  protected TunnelListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MultiselectableRelativeLayout rootLayout, TextView tunnelNameView, ToggleSwitch toggleSwitch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.tunnelNameView = tunnelNameView;
    this.toggleSwitch = toggleSwitch;
  }

  public abstract void setFragment(TunnelListFragment fragment);

  /**
   * Returns the tunnel last stored by the subclass, or null before one is set.
   */
  public Tunnel getTunnel() {
    return mTunnel;
  }
}
