/* Stand-in for the Google Mobile Ads SDK, which no reachable registry serves: ads load a plain placeholder at once. */
package com.google.ads.mediation.admob;

/** Names the AdMob network for AdRequest.Builder.addNetworkExtrasBundle. */
public final class AdMobAdapter {
}
