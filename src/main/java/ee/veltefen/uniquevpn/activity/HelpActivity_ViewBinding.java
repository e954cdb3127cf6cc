/*
 * Binds the dismiss button of a HelpActivity's layout into its backButton field as an ImageView.
 * unbind only drops the target and throws if it is called twice.
 */
package ee.veltefen.uniquevpn.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ee.veltefen.uniquevpn.R;

public class HelpActivity_ViewBinding implements Unbinder {
  private HelpActivity target;

  public HelpActivity_ViewBinding(HelpActivity target, View source) {
    this.target = target;

    target.backButton = Utils.findRequiredViewAsType(source, R.id.button_dismiss, "field 'backButton'", ImageView.class);
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
