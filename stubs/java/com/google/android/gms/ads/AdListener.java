/* Stand-in for the Google Mobile Ads SDK, which no reachable registry serves: ads load a plain placeholder at once. */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
