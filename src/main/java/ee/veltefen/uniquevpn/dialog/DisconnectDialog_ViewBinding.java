package ee.veltefen.uniquevpn.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.debounce.c_2;

import ee.veltefen.uniquevpn.R;

public class DisconnectDialog_ViewBinding implements Unbinder {
  private DisconnectDialog target;

  public DisconnectDialog_ViewBinding(DisconnectDialog target, View source) {
    this.target = target;

    target.disconnectLabel = c_2.c(source, R.id.disconnect_label, "field 'disconnectLabel'", TextView.class);
    target.frameLayout = c_2.c(source, R.id.fl_adplaceholder, "field 'frameLayout'", FrameLayout.class);
  }
}
