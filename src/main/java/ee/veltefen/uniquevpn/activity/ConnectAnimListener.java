/*
 * Ends the connect animation by hiding the status circle and putting the connect drawables back on
 * the middle and top circles. It then detaches the animation from the status view.
 */
package ee.veltefen.uniquevpn.activity;

import android.view.View;
import android.view.animation.Animation;

import androidx.core.content.ContextCompat;

import ee.veltefen.uniquevpn.R;
import ee.veltefen.uniquevpn.animation.AnimationListenerAdapter;

class ConnectAnimListener extends AnimationListenerAdapter {

	private final GhostMain ghostMain;


	ConnectAnimListener(GhostMain ghostMain) {
		this.ghostMain = ghostMain;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		ghostMain.circleStatus.setVisibility(View.INVISIBLE);
		ghostMain.circleMiddle.setBackground(ContextCompat.getDrawable(ghostMain,
				R.drawable.connect_circle_middle));
		ghostMain.circleTop.setBackground(ContextCompat.getDrawable(ghostMain,
				R.drawable.connect_circle_top));
		ghostMain.circleStatus.clearAnimation();
	}
}
