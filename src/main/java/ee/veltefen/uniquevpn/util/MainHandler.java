/*
 * Keeps one Handler bound to the main looper, created at class load, so work posted through it
 * runs on the UI thread.
 */
package ee.veltefen.uniquevpn.util;

import android.os.Handler;
import android.os.Looper;

public class MainHandler {

    private static android.os.Handler mainHandler = new android.os.Handler(Looper.getMainLooper());

    public synchronized static Handler getMainHandler() {
        synchronized (Handler.class) {
            return mainHandler;
        }
    }
}
