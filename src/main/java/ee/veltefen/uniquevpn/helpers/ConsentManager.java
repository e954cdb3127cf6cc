/*
 * Wraps the User Messaging Platform consent flow in a lazily created singleton. requestConsent
 * refreshes the consent information and, if that succeeds, shows the consent form when one is
 * required. The outcome is reported through one callback.
 */
package ee.veltefen.uniquevpn.helpers;

import android.app.Activity;
import android.content.Context;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

public final class ConsentManager {
    private static ConsentManager instance;
    private final ConsentInformation consentInformation;

    private ConsentManager(Context context) {
        this.consentInformation = UserMessagingPlatform.getConsentInformation(context);
    }

    /**
     * The first call creates the instance from its context; later calls return that instance and
     * ignore their context argument. There is no synchronization.
     */
    public static ConsentManager getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentManager(context);
        }
        return instance;
    }

    public void requestConsent(Activity activity, ConsentCallback callback) {
        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();

        // Both paths end in onConsentResult. A failed info update passes its error; the form step
        // passes its error or null. The callback therefore runs once per request.
        consentInformation.requestConsentInfoUpdate(activity, params,
                () -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, consentError -> callback.onConsentResult(consentError)),
                consentError -> callback.onConsentResult(consentError));
    }

    public interface ConsentCallback {
        void onConsentResult(FormError consentError);
    }
}
