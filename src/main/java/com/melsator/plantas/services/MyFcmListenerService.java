/*
 * Turns each incoming Firebase data message into a system notification that opens InitActivity
 * with the message details, and keeps a persisted unread counter. onMessageReceived passes the
 * data map to sendNotification. sendNotification fills in defaults for missing fields, bumps the
 * counter through setNotificationBadge, builds the notification and posts it under an id taken
 * from the time of day. The session field is recreated on each message and supplies the stored
 * user id attached to the notification model. onNewToken subscribes the device to the "global"
 * topic.
 */
package com.melsator.plantas.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.melsator.plantas.ApplicationPlants;
import com.melsator.plantas.R;
import com.melsator.plantas.broadcasts.CoreBroadcasts;
import com.melsator.plantas.local.SessionPreferences;
import com.melsator.plantas.models.Notifications;
import com.melsator.plantas.ui.activities.InitActivity;

import java.io.Serializable;
import java.util.Map;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.joda.time.LocalDateTime;

public class MyFcmListenerService extends FirebaseMessagingService {

    /**
     * Log tag for the message and token entries below.
     */
    private static final String TAG = "Firebase";

    private static final String PUSH = "push";

    private SessionPreferences session;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        String from = remoteMessage.getFrom();
        Map data = remoteMessage.getData();
        Log.d(TAG, "From: " + from);
        Log.d(TAG, "Content: " + data.toString());
        // Only the data payload is read; a notification payload on the RemoteMessage is not used
        // here.
        sendNotification(data);
    }

    @Override
    public void onNewToken(@NonNull String token) {
        // The logged token comes from FirebaseInstanceId, not from the token parameter.
        Log.d(TAG, "Refreshed token: " + FirebaseInstanceId.getInstance().getToken());
        // This runs on every token refresh, so the device rejoins "global" under its new token.
        FirebaseMessaging.getInstance().subscribeToTopic("global");
    }

    @SuppressWarnings({"ConstantConditions", "deprecation"})
    private void sendNotification(Map data) {

        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        session = new SessionPreferences(getApplicationContext());

        String titlePush = (String) data.get("title");
        String messagePush = (String) data.get("message");
        String id = (String) data.get("element_id");
        String type = (String) data.get("element_type");

        // A missing or empty title falls back to the app name. The other fields fall back to "",
        // so the builder and the Notifications model never receive null.
        if (TextUtils.isEmpty(titlePush)) {
            titlePush = getResources().getString(R.string.app_name);
        }

        if (TextUtils.isEmpty(messagePush)) {
            messagePush = "";
        }
        if (TextUtils.isEmpty(id)) {
            id = "";
        }

        if (TextUtils.isEmpty(type)) {
            type = "";

        }

        String CHANNEL_ID = getString(R.string.default_notification_channel_id);

        // The counter is raised before the notification is built, so it already includes this
        // message if a later step throws.
        setNotificationBadge();

        // The cast requires the app icon mipmap to resolve to a BitmapDrawable.
        BitmapDrawable drawable = (BitmapDrawable) ContextCompat.getDrawable(ApplicationPlants.getContext(), R.mipmap.app_icon);
        Bitmap largeIcon = drawable.getBitmap();

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setColor(ContextCompat.getColor(ApplicationPlants.getContext(), R.color.colorBackground))
                .setLargeIcon(largeIcon)
                .setContentTitle(titlePush)
                .setContentText(messagePush).setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(messagePush)
                )
                .setAutoCancel(true);


        notificationBuilder.setSmallIcon(R.mipmap.app_icon_notification);
        notificationBuilder.setSound(alarmSound);


        // session.getId() attaches the user id from the stored session to the notification model.
        Notifications notification = Notifications.initNotification(titlePush, messagePush, session.getId(), id, type);

        Intent intent = new Intent(this, InitActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The cast requires Notifications to be Serializable; InitActivity receives it under the
        // key "Push".
        intent.putExtra("Push", (Serializable) notification);

        // The TaskStackBuilder wraps the intent so the PendingIntent launches InitActivity as a
        // new task stack.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);

        stackBuilder.addNextIntent(intent);
        // getMillisOfDay runs from 0 to 86,399,999, so it fits an int; 10:30:00.250 gives
        // 37,800,250. The same value is both the notification id and the PendingIntent request
        // code, so each notification keeps its own extras. Two messages in the same millisecond
        // share an id, and the later one replaces the earlier.
        int notificationId = LocalDateTime.now().getMillisOfDay();

        int pendingIntentFlags;

        // FLAG_IMMUTABLE exists only from API 23. From Android 12 onward, a PendingIntent must
        // state its mutability explicitly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingIntentFlags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        } else {
            pendingIntentFlags = PendingIntent.FLAG_UPDATE_CURRENT;
        }

        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(notificationId, pendingIntentFlags);

        notificationBuilder.setContentIntent(resultPendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // The channel is created only when it is missing, so the importance set here applies
            // once. An existing channel keeps its settings.
            NotificationChannel channel = notificationManager.getNotificationChannel(CHANNEL_ID);
            if (channel == null) {
                channel = new NotificationChannel(CHANNEL_ID, "Channel human readable title", NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(channel);
            }
        }


        notificationManager.notify(notificationId, notificationBuilder.build());
    }


    /**
     * The unread count is persisted in SessionPreferences and raised by one, then pushed to the
     * launcher badge and announced through CoreBroadcasts. For example, a stored 4 becomes 5, and
     * the badge shows 5.
     */
    private void setNotificationBadge() {

        this.session = new SessionPreferences(getApplicationContext());
        int notifications = this.session.getNotifications();
        notifications++;
        this.session.setNotifications(notifications);
        ShortcutBadger.applyCount(getApplicationContext(), notifications);
        CoreBroadcasts.updateBadgeNumber();

    }
}
