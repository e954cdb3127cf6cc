/*
 * Click handler that opens GhostMain's region chooser for whatever view it is attached to, without
 * looking at which view was clicked.
 */
package ee.veltefen.uniquevpn.activity;

import android.view.View;

class ClickListener implements View.OnClickListener {

	private final GhostMain ghostMain;


	ClickListener(GhostMain ghostMain) {
		this.ghostMain = ghostMain;
	}


	@Override
	public void onClick(View v) {

		GhostMain.showRegionChooser(ghostMain);
	}
}
