/*
 * Binds DisconnectDialog's label and ad placeholder fields to views found by id under the given
 * root, and unbind sets them back to null. Utils.findRequiredViewAsType throws if either view is
 * missing or has the wrong type.
 */
package ee.veltefen.uniquevpn.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ee.veltefen.uniquevpn.R;

public class DisconnectDialog_ViewBinding implements Unbinder {
  private DisconnectDialog target;

  public DisconnectDialog_ViewBinding(DisconnectDialog target, View source) {
    this.target = target;

    target.disconnectLabel = Utils.findRequiredViewAsType(source, R.id.disconnect_label, "field 'disconnectLabel'", TextView.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.fl_adplaceholder, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    DisconnectDialog target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.disconnectLabel = null;
    target.frameLayout = null;
  }
}
