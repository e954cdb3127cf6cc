/*
 * Sends a fixed gen_x_exception event, with a single gen_x parameter set to thrown, to Firebase
 * Analytics; it carries no details of the exception itself.
 */
package ee.veltefen.uniquevpn.helpers;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class ExceptionReporter {
    /**
     * reports a general exception event to analytics
     */
    public static void logGenXException(Context context) {
        Bundle params = new Bundle();
        params.putString("gen_x", "thrown");
        FirebaseAnalytics.getInstance(context).logEvent("gen_x_exception", params);
    }
}
