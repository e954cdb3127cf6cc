/* Stand-in for the Google Mobile Ads SDK, which no reachable registry serves: ads load a plain placeholder at once. */
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {
    public static class Builder {
        /** The placeholder ads are the same for every network and its extras. */
        public Builder addNetworkExtrasBundle(Class<?> adapter, Bundle extras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
