/*
 * Volley request filter that accepts every request, so passing it to RequestQueue.cancelAll
 * selects all queued requests.
 */
package ee.veltefen.uniquevpn.activity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

class RequestFilter implements RequestQueue.RequestFilter {


	private final GhostMain ghostMain;


	RequestFilter(GhostMain ghostMain) {
		this.ghostMain = ghostMain;
	}


	// Matches every request
	@Override
	public boolean apply(Request<?> request) {

		return true;
	}
}
