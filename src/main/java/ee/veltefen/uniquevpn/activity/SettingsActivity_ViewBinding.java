/*
 * Binds the four protocol radio buttons and the dismiss image of a SettingsActivity's layout into
 * its fields, each looked up by id in the given source view. No listeners are set here, because
 * SettingsActivity adds its own in onCreate, so unbind only drops the target reference.
 */
package ee.veltefen.uniquevpn.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ee.veltefen.uniquevpn.R;

public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
    this.target = target;

    target.autoRadioBtn = Utils.findRequiredViewAsType(source, R.id.auto_radiobtn, "field 'autoRadioBtn'", RadioButton.class);
    target.oudpRadioBtn = Utils.findRequiredViewAsType(source, R.id.oudp_radiobtn, "field 'oudpRadioBtn'", RadioButton.class);
    target.otcpRadioBtn = Utils.findRequiredViewAsType(source, R.id.otcp_radiobtn, "field 'otcpRadioBtn'", RadioButton.class);
    target.veerRadioBtn = Utils.findRequiredViewAsType(source, R.id.veer_radiobtn, "field 'veerRadioBtn'", RadioButton.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.button_dismiss, "field 'backBtn'", ImageView.class);
  }

  @Override
  public void unbind() {
    // A second unbind throws IllegalStateException instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
