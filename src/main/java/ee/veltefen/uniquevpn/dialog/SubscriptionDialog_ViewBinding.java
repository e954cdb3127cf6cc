/*
 * Looks up the subscription waiting label in a SubscriptionDialog's layout and sets its field;
 * unbind clears that field again.
 */
package ee.veltefen.uniquevpn.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ee.veltefen.uniquevpn.R;

public class SubscriptionDialog_ViewBinding implements Unbinder {
  private SubscriptionDialog target;

  public SubscriptionDialog_ViewBinding(SubscriptionDialog target, View source) {
    this.target = target;

    target.premiumWaitingLabel = Utils.findRequiredViewAsType(source, R.id.subscription_waiting_label, "field 'premiumWaitingLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    SubscriptionDialog target = this.target;
    // Unbinding twice throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.premiumWaitingLabel = null;
  }

}
