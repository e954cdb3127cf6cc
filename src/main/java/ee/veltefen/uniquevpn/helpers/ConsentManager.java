package ee.veltefen.uniquevpn.helpers;

import android.app.Activity;
import android.content.Context;

import d.c.a.e.c_2;
import d.c.a.e.d_2;
import d.c.a.e.e_2;
import d.c.a.e.f_2;

public final class ConsentManager {
    private static ConsentManager instance;
    private final c_2 consentInformation;

    private ConsentManager(Context context) {
        this.consentInformation = f_2.a(context);
    }

    /**
     * The first context passed is kept. Later calls return that same instance whatever context
     * they pass.
     */
    public static ConsentManager getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentManager(context);
        }
        return instance;
    }

    public void requestConsent(Activity activity, ConsentCallback callback) {
        d_2 params = new d_2.a()
                .b(false)
                .a();

        consentInformation.a(activity, params,
                () -> f_2.b(activity, consentError -> callback.onConsentResult(consentError)),
                consentError -> callback.onConsentResult(consentError));
    }

    /**
     * The same callback type is used for both completion paths of requestConsent.
     */
    public interface ConsentCallback {
        void onConsentResult(e_2 consentError);
    }
}
