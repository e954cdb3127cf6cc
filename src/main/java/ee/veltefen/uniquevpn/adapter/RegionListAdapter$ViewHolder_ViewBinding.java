/*
 * Fills and clears the view fields of a RegionListAdapter.ViewHolder: the constructor looks up
 * each row view by id and casts it, and unbind nulls them so the holder no longer references those
 * views.
 */
package ee.veltefen.uniquevpn.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ee.veltefen.uniquevpn.R;

public class RegionListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RegionListAdapter.ViewHolder target;

  public RegionListAdapter$ViewHolder_ViewBinding(RegionListAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.cityLabel = Utils.findRequiredViewAsType(source, R.id.location_cities_label, "field 'cityLabel'", TextView.class);
    target.regionTitle = Utils.findRequiredViewAsType(source, R.id.location_title, "field 'regionTitle'", TextView.class);
    target.locationIconIv = Utils.findRequiredViewAsType(source, R.id.location_icon, "field 'locationIconIv'", AppCompatImageView.class);
    target.locationSelectedIv = Utils.findRequiredViewAsType(source, R.id.location_selected_icon, "field 'locationSelectedIv'", AppCompatImageView.class);
    target.lockStateIv = Utils.findRequiredViewAsType(source, R.id.lock_state, "field 'lockStateIv'", AppCompatImageView.class);
    target.fastGroupIv = Utils.findRequiredViewAsType(source, R.id.fast_group, "field 'fastGroupIv'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    RegionListAdapter.ViewHolder target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cityLabel = null;
    target.regionTitle = null;
    target.locationIconIv = null;
    target.locationSelectedIv = null;
    target.lockStateIv = null;
    target.fastGroupIv = null;
  }
}
