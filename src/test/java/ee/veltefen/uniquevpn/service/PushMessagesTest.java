/*
 * Hands firebase-messaging intents straight to GhostMessagingService.handleIntent and checks what
 * it stores and posts, through Robolectric's shadow NotificationManager. message builds a RECEIVE
 * intent carrying notification keys with the title "Renew", plus one data key.
 * tapOfLastNotification takes the first posted notification, checks its title and that its content
 * intent is immutable, and returns the intent a tap would send.
 */
package ee.veltefen.uniquevpn.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import ee.veltefen.uniquevpn.activity.SplashActivity;
import ee.veltefen.uniquevpn.helpers.AppPreferences;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Push messages as firebase-messaging hands them to the app's service (with the analytics flag, which needs FirebaseApp). */
@RunWith(RobolectricTestRunner.class)
public class PushMessagesTest {
    /**
     * gcm.n.e marks the intent as holding a notification; the first test's data-only intent lacks
     * it and posts nothing. google.c.a.e is the analytics flag.
     */
    private static Intent message(String key, String value) {
        return new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("gcm.n.e", "1").putExtra("google.c.a.e", "1")
                .putExtra("gcm.notification.title", "Renew").putExtra("gcm.notification.body", "Your plan").putExtra(key, value);
    }

    private static List<Notification> notifications(Context context) {
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private static Intent tapOfLastNotification(Context context) {
        // Each test posts a single notification, so index 0 is the one just shown.
        Notification notification = notifications(context).get(0);
        assertEquals("Renew", notification.extras.getString(Notification.EXTRA_TITLE));
        // immutable, as Android 12 and later require of a pending intent
        assertTrue(shadowOf(notification.contentIntent).isImmutable());
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void aNewTokenIsStoredAndARenewMessageOpensTheSplash() {
        GhostMessagingService service = Robolectric.setupService(GhostMessagingService.class);
        // A NEW_TOKEN intent's "token" extra ends up in AppPreferences.
        service.handleIntent(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "fcm-token"));
        assertEquals("fcm-token", AppPreferences.getFbToken(service));

        // a message with a data payload alone shows nothing
        service.handleIntent(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("renew", "true"));
        assertTrue(notifications(service).isEmpty());
        service.handleIntent(message("renew", "true"));
        Intent tap = tapOfLastNotification(service);
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        // The flags must be exactly these two: the splash opens as a fresh task with any earlier
        // task cleared.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, tap.getFlags());
    }

    @Test
    public void aUrlMessageOpensTheAddress() {
        GhostMessagingService service = Robolectric.setupService(GhostMessagingService.class);
        // With both url and renew present, the tap opens the address rather than the splash.
        service.handleIntent(message("url", "https://example.com/offer").putExtra("renew", "true"));
        Intent tap = tapOfLastNotification(service);
        assertEquals(Intent.ACTION_VIEW, tap.getAction());
        assertEquals("https://example.com/offer", tap.getDataString());
    }
}
