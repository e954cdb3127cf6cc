/*
 * Fills the three view fields of a RegionChooserDialog from its inflated layout by id, and clears
 * them again in unbind.
 */
package ee.veltefen.uniquevpn.dialog;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ee.veltefen.uniquevpn.R;

public class RegionChooserDialog_ViewBinding implements Unbinder {
  private RegionChooserDialog target;

  public RegionChooserDialog_ViewBinding(RegionChooserDialog target, View source) {
    this.target = target;

    // Each lookup names its field in the error text, so a layout that lacks the id or holds
    // another view type fails with a clear message.
    target.regionsRecyclerView = Utils.findRequiredViewAsType(source, R.id.locations_list_rv, "field 'regionsRecyclerView'", RecyclerView.class);
    target.regionsProgressBar = Utils.findRequiredViewAsType(source, R.id.regions_progress, "field 'regionsProgressBar'", ProgressBar.class);
    target.noServerTv = Utils.findRequiredViewAsType(source, R.id.no_server, "field 'noServerTv'", TextView.class);
  }

  @Override
  public void unbind() {
    RegionChooserDialog target = this.target;
    // A second unbind throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.regionsRecyclerView = null;
    target.regionsProgressBar = null;
    target.noServerTv = null;
  }
}
