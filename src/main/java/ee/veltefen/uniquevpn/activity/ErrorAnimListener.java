/*
 * Drives the three status circles for one animation run. At start it paints the bottom, middle and
 * top layers with either the error or the connect drawables, chosen by isError, and makes the
 * status circle visible. At end it only detaches the animation, so unlike the connect listener it
 * leaves the circle visible and its drawables unchanged.
 */
package ee.veltefen.uniquevpn.activity;

import android.view.View;
import android.view.animation.Animation;

import androidx.core.content.ContextCompat;

import ee.veltefen.uniquevpn.R;
import ee.veltefen.uniquevpn.animation.AnimationListenerAdapter;

class ErrorAnimListener extends AnimationListenerAdapter {

	private final GhostMain ghostMain;
	private final boolean isError;


	ErrorAnimListener(GhostMain ghostMain, boolean isError) {
		this.ghostMain = ghostMain;
		this.isError = isError;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		ghostMain.circleStatus.clearAnimation();
	}

	@Override
	public void onAnimationStart(Animation animation) {
		ghostMain.circleStatus.setBackground(ContextCompat.getDrawable(ghostMain,
				isError ? R.drawable.error_circle_bottom :
						R.drawable.connect_circle_bottom));
		ghostMain.circleMiddle.setBackground(ContextCompat.getDrawable(ghostMain,
				isError ? R.drawable.error_circle_middle :
						R.drawable.connect_circle_middle));
		ghostMain.circleTop.setBackground(ContextCompat.getDrawable(ghostMain,
				isError ? R.drawable.error_circle_top :
						R.drawable.connect_circle_top));
		ghostMain.circleStatus.setVisibility(View.VISIBLE);
	}

}
