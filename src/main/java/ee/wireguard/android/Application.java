/*
 * Holds process-wide state: a static handle to the running Application, set in onCreate; one
 * TunnelManager, created when the class loads; and the app-open ad manager. onCreate starts the
 * process lifecycle owner and Firebase only when nothing has started them yet, and always attaches
 * Picasso's provider.
 */
package ee.wireguard.android;

import android.content.pm.ProviderInfo;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.google.firebase.FirebaseApp;
import com.squareup.picasso.PicassoProvider;

import ee.veltefen.uniquevpn.helpers.AppOpenManager;

public class Application extends android.app.Application {
    private static Application instance;
    private static final TunnelManager tunnelManager = new TunnelManager();
    public static AppOpenManager appOpenAdManager;

    public static Application get() {
        // Null until onCreate has run.
        return instance;
    }

    public static TunnelManager getTunnelManager() {
        return tunnelManager;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The manifest's providers start these before onCreate on a device; a host that starts no provider gets them here
        if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState() == Lifecycle.State.INITIALIZED) {
            new ProcessLifecycleOwnerInitializer().attachInfo(this, new ProviderInfo());
        }
        new PicassoProvider().attachInfo(this, new ProviderInfo());
        // getApps is empty only when no default app has been set up yet, so initializeApp runs at
        // most once here.
        if (FirebaseApp.getApps(this).isEmpty()) FirebaseApp.initializeApp(this);
        appOpenAdManager = new AppOpenManager(this);
    }
}
