/* Stand-in for Google's User Messaging Platform, which no reachable registry serves: no consent form is required here. */
package com.google.android.ump;

public class ConsentRequestParameters {
    public static class Builder {
        /** Consent is not required here, whatever the age. */
        public Builder setTagForUnderAgeOfConsent(boolean tag) {
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
