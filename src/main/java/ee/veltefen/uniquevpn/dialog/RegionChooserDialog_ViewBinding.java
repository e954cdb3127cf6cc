package ee.veltefen.uniquevpn.dialog;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.debounce.c_2;

import ee.veltefen.uniquevpn.R;

public class RegionChooserDialog_ViewBinding implements Unbinder {
  private RegionChooserDialog target;

  public RegionChooserDialog_ViewBinding(RegionChooserDialog target, View source) {
    this.target = target;

    target.regionsRecyclerView = c_2.c(source, R.id.locations_list_rv, "field 'regionsRecyclerView'", RecyclerView.class);
    target.regionsProgressBar = c_2.c(source, R.id.regions_progress, "field 'regionsProgressBar'", ProgressBar.class);
    target.noServerTv = c_2.c(source, R.id.no_server, "field 'noServerTv'", TextView.class);
  }

}
