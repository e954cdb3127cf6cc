/*
 * Declares the binding for the tunnel detail screen. It holds text views for the name, status,
 * peer, address, DNS, MTU and endpoint, an actions container and a toggle switch. It also keeps
 * protected variables for the fragment, a com.wireguard config model and the Tunnel. Static
 * inflate methods create the concrete binding from R.layout.tunnel_detail_fragment. The setters
 * are abstract, so the subclass ties each variable to its views.
 */
package ee.veltefen.uniquevpn.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import ee.veltefen.uniquevpn.R;
import ee.wireguard.android.fragment.TunnelDetailFragment;
import ee.wireguard.android.model.Tunnel;
import ee.wireguard.android.widget.ToggleSwitch;

public abstract class TunnelDetailFragmentBinding extends ViewDataBinding {
  public final TextView nameView;

  public final TextView statusView;

  public final TextView peerView;

  public final TextView addressView;

  public final TextView dnsView;

  public final LinearLayout actionsLayout;

  public final TextView mtuView;

  public final TextView endpointView;

  public final ToggleSwitch toggleSwitch;

  protected TunnelDetailFragment mFragment;

  /**
   * This is com.wireguard.config.Config, a different class from the
   * ee.wireguard.android.model.Config used by the app-list bindings.
   */
  protected com.wireguard.config.Config mModel;

  protected Tunnel mTunnel;

  protected TunnelDetailFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView nameView, TextView statusView, TextView peerView, TextView addressView,
      TextView dnsView, LinearLayout actionsLayout, TextView mtuView, TextView endpointView,
      ToggleSwitch toggleSwitch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameView = nameView;
    this.statusView = statusView;
    this.peerView = peerView;
    this.addressView = addressView;
    this.dnsView = dnsView;
    this.actionsLayout = actionsLayout;
    this.mtuView = mtuView;
    this.endpointView = endpointView;
    this.toggleSwitch = toggleSwitch;
  }

  public abstract void setFragment(TunnelDetailFragment fragment);

  public abstract void setModel(com.wireguard.config.Config model);

  public abstract void setTunnel(Tunnel tunnel);

  /**
   * Only the tunnel has a getter here; the fragment and model can be set but not read back through
   * this type.
   */
  public Tunnel getTunnel() {
    return mTunnel;
  }

  public static TunnelDetailFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component when the caller supplies none.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TunnelDetailFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The cast relies on tunnel_detail_fragment resolving to a subclass of this binding.
    return (TunnelDetailFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.tunnel_detail_fragment, root, attachToRoot, component);
  }
}
