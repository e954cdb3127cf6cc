/*
 * Receives Firebase Cloud Messaging callbacks: a new token is stored through AppPreferences, and a
 * message carrying a notification part becomes a local notification. showNotification first makes
 * sure the notification channel exists. It then picks a tap action from the data payload: a
 * "renew" value of "true" reopens SplashActivity in a fresh task, and a non-empty "url" opens that
 * address in a viewer. With neither key, the notification has no tap action. Each notification
 * plays the default notification sound and dismisses itself when tapped.
 */
package ee.veltefen.uniquevpn.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import ee.veltefen.uniquevpn.R;
import ee.veltefen.uniquevpn.activity.SplashActivity;
import ee.veltefen.uniquevpn.helpers.AppPreferences;

import java.util.Map;

public class GhostMessagingService extends FirebaseMessagingService {
    /**
     * The channel creation and every builder share this id, so each builder targets the channel
     * created below.
     */
    private String channelId = "20";

    /**
     * Channels exist only from Android O, so on older versions this does nothing. The lookup by id
     * stops repeated calls from creating the channel again, which lets it run before every
     * notification.
     */
    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "Unique VPN";
            String description = "Unique VPN Notifications";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(channelId, name, importance);
            channel.setDescription(description);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            if (notificationManager != null && notificationManager.getNotificationChannel(channelId) == null) {
                notificationManager.createNotificationChannel(channel);
            }
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // A message with only a data payload has nothing to show
        if (remoteMessage.getNotification() != null) {
            showNotification(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody(), remoteMessage.getData());
        }
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        // The refreshed registration token replaces the stored one, so later reads of the
        // preference see the current token.
        AppPreferences.setFbToken(getApplicationContext(), s);
    }

    public void showNotification(String title, String message, Map<String, String> payload) {
        createNotificationChannel();
        boolean hasIntent = false;
        PendingIntent pendingIntent = null;
        Intent intent = null;
        // Only the exact, case-sensitive value "true" selects the renew action.
        // FLAG_CANCEL_CURRENT replaces any earlier pending intent with request code 0 for the same
        // target.
        if (payload.get("renew") != null && !TextUtils.isEmpty(payload.get("renew")) && payload.get("renew").equals("true")) {
            int flags = PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE;
            intent = new Intent(this, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            pendingIntent = PendingIntent.getActivity(this, 0, intent, flags);
            hasIntent = true;
        }
        // This check runs after the renew one, so when a payload holds both keys the url action
        // overwrites the renew action.
        if (payload.get("url") != null && !TextUtils.isEmpty(payload.get("url"))) {
            int flags = PendingIntent.FLAG_IMMUTABLE;
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(payload.get("url")));
            pendingIntent = PendingIntent.getActivity(this, 0, intent, flags);
            hasIntent = true;
        }
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.mipmap.uniquevpn_icon)
                .setContentTitle(title)
                .setContentText(message)
                .setPriority(0)
                .setAutoCancel(true);

        // Sets the default notification sound on the builder. On Android O and later, the
        // channel's sound setting applies instead.
        Uri ringTone = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        notificationBuilder.setSound(ringTone);

        if (hasIntent && intent != null && pendingIntent != null) {
            notificationBuilder.setContentIntent(pendingIntent);
        }

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        // The id is the current time in milliseconds divided by 4 and cut to int; for example,
        // 1000 ms gives 250. Notifications posted at different times therefore normally get
        // distinct ids and do not replace one another.
        notificationManager.notify((int) (System.currentTimeMillis() / 4), notificationBuilder.build());
    }
}
