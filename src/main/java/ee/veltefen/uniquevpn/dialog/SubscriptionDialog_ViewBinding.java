package ee.veltefen.uniquevpn.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.debounce.c_2;

import ee.veltefen.uniquevpn.R;

public class SubscriptionDialog_ViewBinding implements Unbinder {

  public SubscriptionDialog_ViewBinding(SubscriptionDialog target, View source) {
    TextView premiumWaitingLabel = c_2.c(source, R.id.subscription_waiting_label, "field 'premiumWaitingLabel'", TextView.class);
    // SubscriptionDialog has no field to receive the bound view
    throw null;
  }

}
