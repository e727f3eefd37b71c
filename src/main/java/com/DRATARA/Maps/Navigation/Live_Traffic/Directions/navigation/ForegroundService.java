/*
 * Keeps an ongoing "Navigation in progress" notification up while guidance runs, by running as a
 * started, unbound foreground service. onCreate registers the notification channel on Android 8.0
 * and later. onStartCommand then branches on the intent action. The start action builds the
 * notification and calls startForeground. The stop action removes the notification and ends the
 * service. RouteActivity sends both actions through startService.
 */
package com.DRATARA.Maps.Navigation.Live_Traffic.Directions.navigation;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.DRATARA.Maps.Navigation.Live_Traffic.Directions.R;

public class ForegroundService extends Service {

    /**
     * Id passed to startForeground; one id serves the single notification.
     */
    public static int notificationId = 101;
    public static String startAction = "com.DRATARA.Maps.Navigation.Live_Traffic.Directions.navigation.fs.action.start";
    public static String stopAction = "com.DRATARA.Maps.Navigation.Live_Traffic.Directions.navigation.fs.action.stop";
    /**
     * Must match between the channel created in onCreate and the builder in onStartCommand, or the
     * notification has no channel on API 26+.
     */
    private static String channelId = "default";

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can't be bound; it is only driven by startService
        // intents.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Context context = getApplicationContext();
        // Notification channels exist only from API 26; NotificationCompat ignores the channel id
        // on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel notificationChannel = new NotificationChannel(channelId, "Foreground channel", NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription("Channel for foreground service");
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Intents with any other action fall through and only return START_NOT_STICKY.
        if (intent.getAction().equals(startAction)) {

            // Tapping the notification reopens RouteActivity through a MAIN/LAUNCHER intent.
            Intent startIntent = new Intent(this, RouteActivity.class);
            startIntent.setAction(Intent.ACTION_MAIN);
            startIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            PendingIntent startPendingIntent = PendingIntent.getActivity(this, 0, startIntent, 0);

            Context context = getApplicationContext();
            Notification notification = new NotificationCompat.Builder(context, channelId)
                    .setContentTitle("Navigation")
                    .setContentText("Navigation in progress ...")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentIntent(startPendingIntent)
                    .setLocalOnly(true)
                    .build();
            startForeground(notificationId, notification);

        } else if (intent.getAction().equals(stopAction)) {
            // Passing true removes the notification before the service stops itself.
            stopForeground(true);
            stopSelf();
        }

        // The system won't recreate the service after killing it, so navigation state isn't
        // restored by a restart.
        return START_NOT_STICKY;
    }
}
