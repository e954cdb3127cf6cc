/*
 * Declares the binding for one app-list row. It exposes the row's icon, label and check box views
 * and keeps protected slots for the row's Config, a ConfigMap and a display name, which the
 * concrete subclass sets and binds.
 */
package ee.veltefen.uniquevpn.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import ee.wireguard.android.model.Config;
import ee.wireguard.android.util.ConfigMap;

public abstract class AppListItemBinding extends ViewDataBinding {
  public final ImageView iconView;

  public final TextView labelView;

  public final CheckBox checkBox;

  protected Config mConfig;

  protected ConfigMap mConfigs;

  protected String mName;

  protected AppListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconView, TextView labelView, CheckBox checkBox) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.labelView = labelView;
    this.checkBox = checkBox;
  }
}
