/*
 * Declares the binding contract for the app-list dialog layout. It holds the layout's list and
 * progress bar views, plus the fragment and config-map variables that a subclass turns into view
 * updates. Static inflate helpers build the concrete binding from
 * R.layout.app_list_dialog_fragment. The setters are abstract, so the subclass decides how a new
 * value schedules a rebind.
 */
package ee.veltefen.uniquevpn.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ee.veltefen.uniquevpn.R;
import ee.wireguard.android.fragment.AppListDialogFragment;
import ee.wireguard.android.model.Config;
import ee.wireguard.android.util.ConfigMap;

public abstract class AppListDialogFragmentBinding extends ViewDataBinding {
  public final RecyclerView recyclerView;

  public final ProgressBar progressBar;

  protected AppListDialogFragment mFragment;

  protected ConfigMap<String, Config> mItems;

  protected AppListDialogFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.progressBar = progressBar;
  }

  public abstract void setFragment(AppListDialogFragment fragment);

  public abstract void setItems(ConfigMap<String, Config> items);

  public static AppListDialogFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with DataBindingUtil's default component, so callers
    // without a custom component still get one.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppListDialogFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // inflateInternal returns a plain ViewDataBinding. The cast relies on this layout resolving to
    // a subclass of this type.
    return (AppListDialogFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.app_list_dialog_fragment, root, attachToRoot, component);
  }
}
