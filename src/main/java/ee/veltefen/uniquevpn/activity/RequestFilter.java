package ee.veltefen.uniquevpn.activity;

import d.a.a.m;
import d.a.a.n;

class RequestFilter implements n.b_2 {


	private final GhostMain ghostMain;


	RequestFilter(GhostMain ghostMain) {
		this.ghostMain = ghostMain;
	}


	// Matches every request
	@Override
	public boolean a(m<?> request) {

		return true;
	}
}
