/* Stand-in for the Google Mobile Ads SDK, which no reachable registry serves: ads load a plain placeholder at once. */
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** What the placeholder full-screen ads share: loading on the main thread at once, and showing and closing. */
public abstract class FullScreenAd {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private FullScreenContentCallback fullScreenContentCallback;
    private boolean shown;

    protected static <T> void deliver(AdLoadCallback<T> callback, T ad) {
        MAIN.post(() -> callback.onAdLoaded(ad));
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    /** Shows the placeholder once: the callback hears it shown, then, on the next turn of the looper, closed. */
    protected void present(Activity activity, Runnable whileShown) {
        FullScreenContentCallback callback = fullScreenContentCallback;
        if (shown || activity == null) {
            if (callback != null) {
                callback.onAdFailedToShowFullScreenContent(new AdError(1, shown ? "The ad has already been shown." : "No activity."));
            }
            return;
        }
        shown = true;
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
        }
        MAIN.post(() -> {
            if (whileShown != null) {
                whileShown.run();
            }
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
