/*
 * Runs the messaging service in Robolectric by starting it with a messaging-event intent, the way
 * a push is delivered, and then reads what reached the notification manager. A message carrying
 * "title" and "message" extras must post one notification on "my_channel_01" that opens
 * CountryPick when tapped. A message with no extras must post none.
 */
package com.DRATARA.Maps.Navigation.Live_Traffic.Directions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    private NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void dataMessageNotifiesAndOpensCountryPick() {
        // The two extras form the message's data, and their values must come back as the
        // notification's title and text.
        Intent push = new Intent(FirebaseMessagingService.MESSAGING_EVENT)
                .putExtra("title", "Traffic").putExtra("message", "Jam ahead");
        // create() followed by startCommand hands the intent to the service as a delivered
        // message, and the notification is read straight afterwards without idling the looper.
        Robolectric.buildService(MyFirebaseMessagingService.class, push).create().startCommand(0, 1);

        Notification notification = shadowOf(notifications()).getAllNotifications().get(0);
        assertEquals("my_channel_01", notification.getChannelId());
        assertEquals("Traffic", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Jam ahead", notification.extras.getString(Notification.EXTRA_TEXT));
        // The saved intent inside the content intent shows which screen a tap on the notification
        // would open.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(CountryPick.class.getName(), opens.getComponent().getClassName());
    }

    @Test
    public void messageWithoutDataNotifiesNothing() {
        Robolectric.buildService(MyFirebaseMessagingService.class, new Intent(FirebaseMessagingService.MESSAGING_EVENT))
                .create().startCommand(0, 1);
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
    }
}
