package ee.veltefen.uniquevpn.activity;

import android.view.View;
import android.view.animation.Animation;

import c.h.e.a;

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
		ghostMain.circleMiddle.setBackground(a.f(ghostMain,
				R.drawable.connect_circle_middle));
		ghostMain.circleTop.setBackground(a.f(ghostMain,
				R.drawable.connect_circle_top));
		ghostMain.circleStatus.clearAnimation();
	}
}
