/*
 * Turns each incoming Firebase message into a system notification. onMessageReceived takes the
 * data payload and builds a tap intent that opens HomeActivity. It passes the payload to
 * setupNotification, which creates the channel on Android O and later and fills in title, text,
 * icon and colour. Every notification is posted under id 0, so a new message replaces any one
 * still shown.
 */
package com.dalriro.tasker.firebase;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import com.dalriro.tasker.R;
import com.dalriro.tasker.ui.home.HomeActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import static com.dalriro.tasker.constant.Constant.KEY_INTENT_MOVE;

public class MessageServiceFireBase extends FirebaseMessagingService {
    private static final String CHANNEL_ID = "dalriro";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        NotificationManager mNotificationManager = (
                NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Map<String,String> result = remoteMessage.getData();
        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra(KEY_INTENT_MOVE, "notification");
        // The request code comes from the current time cast to int, so successive messages get
        // separate pending intents rather than sharing one.
        PendingIntent pendingIntent = PendingIntent.getActivity(this,
                (int) System.currentTimeMillis(),
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification.Builder builder = setupNotification(result, this, mNotificationManager, CHANNEL_ID);
        // On Android O and later the channel's settings govern sound, so this call affects only
        // older versions.
        Uri uriSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        builder.setContentIntent(pendingIntent).setSound(uriSound);
        mNotificationManager.notify(0, builder.build());

    }

    private Notification.Builder setupNotification(Map<String,String> result,
                                                   Context context, NotificationManager mNotificationManager,
                                                   String channelId) {
        Notification.Builder builder;
        // The channel is created again on every message; for an id that already exists, Android
        // keeps the existing channel's behaviour settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel =
                    new NotificationChannel(channelId,
                            channelId,
                            NotificationManager.IMPORTANCE_HIGH);

            notificationChannel.setDescription("Channel ID:" + channelId);
            // The pattern alternates off and on durations in milliseconds: start at once, vibrate
            // 1000, pause 500, vibrate 1000.
            notificationChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
            notificationChannel.setLightColor(Color.parseColor("#008080"));
            notificationChannel.enableLights(true);
            notificationChannel.enableVibration(true);
            mNotificationManager.createNotificationChannel(notificationChannel);
            builder = new Notification.Builder(context, channelId);
        } else {
            builder = new Notification.Builder(context);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setColor(Color.parseColor("#008080"));
        }
        // Title and text come from the payload's "name" and "message" keys; a missing key yields
        // null and leaves that part empty.
        builder.setAutoCancel(true)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentText(result.get("message"))
                .setContentTitle(result.get("name"));
        return builder;
    }
}
