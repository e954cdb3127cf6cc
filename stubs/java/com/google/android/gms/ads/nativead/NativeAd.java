/* Stand-in for the Google Mobile Ads SDK, which no reachable registry serves: ads load a plain placeholder at once. */
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/**
 * Unlike the SDK, where native ads come from AdLoader, this stub builds one from fixed texts and a
 * solid-colour icon.
 */
public class NativeAd {
    private final String headline;
    private final String callToAction;
    private Image icon;

    public NativeAd(String headline, String callToAction, int iconColor) {
        this.headline = headline;
        this.callToAction = callToAction;
        this.icon = new Image(new ColorDrawable(iconColor));
    }

    public String getHeadline() {
        return headline;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public Image getIcon() {
        return icon;
    }

    public void destroy() {
        icon = null;
    }

    public static class Image {
        private final Drawable drawable;

        Image(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
