package fr.talviren.external_media_sync.worker;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

/**
 * Méthodes génériques utilisées lors d'un appel de worker pour notifier l'utilisateur
 */
public class WorkerUtils {
    public static final CharSequence NOTIFICATION_TITLE = "Synchronisation des favoris";
    public static final String CHANNEL_ID = "VERBOSE_NOTIFICATION";
    public static final CharSequence VERBOSE_NOTIFICATION_CHANNEL_NAME = "Verbose WorkManager Notifications";
    public static String VERBOSE_NOTIFICATION_CHANNEL_DESCRIPTION = "Shows notifications whenever work starts";
    public static final int NOTIFICATION_ID = 1;

    /**
     * Method for showing notifications for work started
     */
    static void makeStatusNotification(String message, int drawable, boolean indeterminate, Context context) {
        // Make a channel if necessary
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // Create the NotificationChannel, but only on API 26+ because
            // the NotificationChannel class is new and not in the support library
            int importance = NotificationManager.IMPORTANCE_HIGH;
            // Calling this on every notification is harmless: recreating an existing channel only
            // updates its name and description and keeps its importance.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, VERBOSE_NOTIFICATION_CHANNEL_NAME, importance);
            channel.setDescription(VERBOSE_NOTIFICATION_CHANNEL_DESCRIPTION);

            // Add the channel
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }

        // setProgress(0, 0, false) removes the progress bar, so the final status shows no bar.
        // Passing true shows an indeterminate one.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(drawable)
                .setProgress(0, 0, indeterminate)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(message))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setVibrate(new long[0]);


        // The fixed NOTIFICATION_ID makes each status replace the previous one, so the in-progress
        // notification turns into the final result.
        NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, builder.build());
    }
}
