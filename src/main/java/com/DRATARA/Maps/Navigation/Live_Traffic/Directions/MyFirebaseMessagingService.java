/*
 * Turns each incoming push message that carries a data payload into a local notification that
 * opens CountryPick when tapped. The "title" and "message" data values fill the notification text,
 * and a bundled drawable serves as the small icon, the large icon and the expanded picture. On API
 * 26 and newer the channel is created before posting, and token refreshes are only logged.
 */
package com.DRATARA.Maps.Navigation.Live_Traffic.Directions;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        // Only messages carrying a data payload produce a notification here.
        if (remoteMessage.getData().size() > 0) {
            Log.d("MainActivity", "Message data payload: " + remoteMessage.getData());

            // A missing key gives a null title or text, and the notification is still posted.
            String title = remoteMessage.getData().get("title");
            String message = remoteMessage.getData().get("message");
            remoteMessage.getData().get("image");

            // Create Intent for when notification is tapped
            Intent intent = new Intent(getApplicationContext(), CountryPick.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // With FLAG_ONE_SHOT the pending intent can be sent once, and FLAG_ACTIVITY_CLEAR_TOP
            // reuses an existing CountryPick at the top of the task.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                    intent, PendingIntent.FLAG_ONE_SHOT);

            // Setup notification
            Bitmap remote_picture = null;
            remote_picture = BitmapFactory.decodeResource(getResources(), R.drawable.icon200);
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "my_channel_01")
                    .setContentTitle(title)
                    .setContentText(message)
                    .setLargeIcon(remote_picture)
                    .setAutoCancel(true)
                    .setStyle(new NotificationCompat.BigPictureStyle()
                            .bigPicture(remote_picture))
                    .setSound(defaultSoundUri)
                    .setSmallIcon(R.drawable.icon200)
                    .setContentIntent(pendingIntent);

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Creating a channel that already exists changes nothing, so this is safe to run
                // on every message; its id must match the "my_channel_01" passed to the builder.
                NotificationChannel channel = new NotificationChannel("my_channel_01", "Channel human readable title", NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(channel);
            }

            // Send it
            int notificationId = 0;
            // The fixed id 0 makes each new message replace the previous notification instead of
            // stacking.
            notificationManager.notify(notificationId /* ID of notification */, notificationBuilder.build());

        }
    }

    @Override
    public void onNewToken(String s) {
        // The refreshed token is only logged here; it is not stored or sent anywhere.
        Log.e("MainActivity", "Refreshed token");

    }
}
