/*
 * Binds the dashboard layout's views into the fields of a GhostMain activity, connects the menu
 * icon's click to its launchMenuActivity method, and removes that click wiring on unbind. The
 * constructor looks up each view by resource id in the given source view. ButterKnife's
 * Utils.findRequiredView and findRequiredViewAsType throw if an id is missing or the view has the
 * wrong type, and the quoted string names the field in that error. Only the menu view is kept in a
 * field, because unbind must detach its listener; the other fields stay set on the target.
 */
package ee.veltefen.uniquevpn.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ee.veltefen.uniquevpn.R;

public class GhostMain_ViewBinding implements Unbinder {
  private GhostMain target;

  /**
   * Kept only so unbind can detach the click listener set in the constructor.
   */
  private View menuButton;

  public GhostMain_ViewBinding(GhostMain target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.dashboard_layout, "field 'container'", ViewGroup.class);
    target.circleConnentionStateLabelTv = Utils.findRequiredViewAsType(source, R.id.circle_connection_state_label, "field 'circleConnentionStateLabelTv'", TextView.class);
    target.connentionStateLabelTv = Utils.findRequiredViewAsType(source, R.id.connection_state_label, "field 'connentionStateLabelTv'", TextView.class);
    // These three are looked up as plain View, so any widget type under these ids is accepted.
    target.circleButton = Utils.findRequiredView(source, R.id.circle_button, "field 'circleButton'");
    target.circleStatus = Utils.findRequiredView(source, R.id.circle_status, "field 'circleStatus'");
    target.characterImage = Utils.findRequiredViewAsType(source, R.id.dashboard_character, "field 'characterImage'", AppCompatImageView.class);
    // circle_2 goes to circleTop and circle_1 goes to circleMiddle; the ids and the field names
    // are numbered in opposite order.
    target.circleTop = Utils.findRequiredView(source, R.id.circle_2, "field 'circleTop'");
    target.circleMiddle = Utils.findRequiredView(source, R.id.circle_1, "field 'circleMiddle'");
    target.locationTitle = Utils.findRequiredViewAsType(source, R.id.dashboard_location_title, "field 'locationTitle'", TextView.class);
    target.locationIcon = Utils.findRequiredViewAsType(source, R.id.dashboard_location_icon, "field 'locationIcon'", AppCompatImageView.class);
    target.adFrameLayout = Utils.findRequiredViewAsType(source, R.id.fl_adplaceholder, "field 'adFrameLayout'", FrameLayout.class);
    target.badgeIv = Utils.findRequiredViewAsType(source, R.id.red_badge, "field 'badgeIv'", AppCompatImageView.class);
    target.helpBtn = Utils.findRequiredViewAsType(source, R.id.help_ic, "field 'helpBtn'", FrameLayout.class);
    target.subscriptionsBtn = Utils.findRequiredViewAsType(source, R.id.subscriptions_ic, "field 'subscriptionsBtn'", FrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.menu_ic, "method 'launchMenuActivity'");
    menuButton = view;
    // ButterKnife's debouncing listener ignores clicks that arrive in quick succession, so a
    // double tap calls launchMenuActivity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.launchMenuActivity(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target doubles as the bound flag, so a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    menuButton.setOnClickListener(null);
    menuButton = null;
  }
}
