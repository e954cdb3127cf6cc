/* Stand-in for the V2Ray engine, which cannot run here: it keeps the tunnel's state and reports it. */
package ee.veltefen.uniquevpn.veer;

import android.content.Context;

import ee.veltefen.uniquevpn.callbacks.Callback;

public class VpnController {
    public static final VpnController instance = new VpnController();

    private final Config config = new Config();

    public Config getConfig() {
        return config;
    }

    /** Starts the tunnel with the given V2Ray configuration text. */
    public void connect(Context context, String configJson) {
        config.startedAt = System.currentTimeMillis();
        config.running = true;
    }

    public void disconnect(Context context) {
        config.running = false;
    }

    /** Answers with how long the tunnel has run, in milliseconds, or fails while it is down. */
    public void checkStatus(Callback<Long> callback) {
        if (config.running) {
            callback.onSuccess(System.currentTimeMillis() - config.startedAt);
        } else {
            callback.onFailure(new IllegalStateException("V2Ray is not running"));
        }
    }

    public static class Config {
        private boolean running;
        private long startedAt;

        public boolean getIsRunning() {
            return running;
        }
    }
}
