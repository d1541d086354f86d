/*
 * Turns a Schedule into a NotificationData and posts it as a system notification.
 * generateNotificationData picks the title, button label and button intent from the schedule's
 * type. Both the content intent and the button intent start NotificationService and use the
 * schedule id as request code. showNotification builds the notification from that data and posts
 * it under the same id. Callers reach the single instance through get().
 */
package com.veldarex.wifischeduler.util;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.veldarex.wifischeduler.R;
import com.veldarex.wifischeduler.common.Constants;
import com.veldarex.wifischeduler.data.Schedule;
import com.veldarex.wifischeduler.service.NotificationService;

import java.io.Serializable;

public class NotificationManager {
    private static final String TAG = NotificationManager.class.getSimpleName();

    private static NotificationManager instance;

    static final long SECOND = 1;
    static final long MINUTE = 60 * SECOND;
    static final long HOUR = 60 * MINUTE;
    static final long DAY = 24 * HOUR;
    static final long WEEK = 7 * DAY;

    public static NotificationManager get() {
        if (instance == null) {
            synchronized (NotificationManager.class) {
                if (instance == null) {
                    instance = new NotificationManager();
                }
            }
        }
        return instance;
    }

    private NotificationManager() {
    }

    /**
     * Logs and returns null when schedule is null, so callers must check the result before
     * showNotification. Type 0 gets Constants.NOTI_TITLE_ON and a "Turn Off" button; any other
     * type gets NOTI_TITLE_OFF and a "Turn On" button.
     */
    public NotificationData generateNotificationData(Context context, String notificationAction, Schedule schedule) {
        if (schedule == null) {
            LLog.e("schedule == null");
            return null;
        }
        NotificationData notiData = new NotificationData();
        notiData.id = schedule.getId();
        notiData.title = schedule.getType() == 0 ? Constants.NOTI_TITLE_ON : Constants.NOTI_TITLE_OFF;
        notiData.message = schedule.getMessage();
        notiData.foreground = true;
        notiData.bigText = false;
        notiData.color = context.getResources().getColor(R.color.colorPrimary);

        String actionStr = schedule.getType() == 0 ? "Turn Off" : "Turn On";
        NotificationCompat.Action notiAction = new NotificationCompat.Action(R.mipmap.ic_launcher, actionStr, getActionButtonPendingIntent(context, schedule.getType(), schedule.getId()));
        notiData.action = notiAction;

        Intent intent = new Intent(context, NotificationService.class);
        intent.setAction(notificationAction);
        intent.putExtra(NotificationService.BUNDLE_EXTRA_DATA, android.R.attr.data);
        // notificationAction becomes the intent's action, FLAG_ONE_SHOT lets the content intent be
        // sent only once, and the id as request code keeps each schedule's intent apart.
        notiData.pendingIntent = PendingIntent.getService(context, notiData.id, intent, PendingIntent.FLAG_ONE_SHOT);
        return notiData;
    }

    /**
     * Only id, title, message, action, color and pendingIntent are read here; the other
     * NotificationData fields do not change what is shown.
     */
    public void showNotification(Context context, NotificationData notificationData) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setContentTitle(notificationData.title);
        builder.setContentText(notificationData.message);
        builder.addAction(notificationData.action);
        builder.setColor(notificationData.color);
        builder.setContentIntent(notificationData.pendingIntent);
        // Auto-cancel removes the notification once its content is tapped.
        builder.setAutoCancel(true);
        android.app.NotificationManager notificationManager = (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancelling the id first removes any notification still shown for this schedule before
        // the new one is posted under the same id.
        notificationManager.cancel(notificationData.id);
        notificationManager.notify(notificationData.id, builder.build());
    }

    /**
     * notification 에 있는 additional action button 이 클릭되었을 때 실행되는 action 빌더
     */
    private PendingIntent getActionButtonPendingIntent(Context ctx, int type, int id) {

        Intent intent = new Intent(ctx, NotificationService.class);
        intent.setAction(NotificationService.ACTION_ADDITIONAL_BUTTON);
        intent.putExtra("id", id);
        // The "on" extra is true only for type 1, whose button reads "Turn On"; type 0, with a
        // "Turn Off" button, sends false.
        intent.putExtra("on", type == 1);
        // As for the content intent, the schedule id as request code keeps each schedule's button
        // apart, so one notification's button never sends another's extras.
        PendingIntent pi = PendingIntent.getService(ctx, id, intent, PendingIntent.FLAG_ONE_SHOT);
        return pi;
    }

    /**
     * Plain public fields, filled in by generateNotificationData and read by showNotification;
     * foreground and bigText default to false.
     */
    public static class NotificationData implements Serializable {
        /**
         * notification icon id
         * RES - id, mipmap, drawable, ...
         */
        public String iconResName;

        /**
         * notification ticker
         */
        public String ticker;

        /**
         * notification title string
         */
        public String title;

        /**
         * notification body string
         */
        public String message;

        /**
         * notification key id
         */
        public int id;

        /**
         * notification color
         */
        public int color;

        /**
         * notification sound
         */
        public Uri sound;

        /**
         * show notification when foreground condition
         */
        public boolean foreground = false;

        /**
         * show notification with big text style
         */
        public boolean bigText = false;

        /**
         * large icon res id
         */
        public String largeIconResName;

        /**
         * notification content intent
         */
        public PendingIntent pendingIntent;

        /**
         * notification, additional action button
         */
        public NotificationCompat.Action action;

        /**
         * The action field is left out of this text.
         */
        @Override
        public String toString() {
            return "NotificationData{" +
                    "iconResName='" + iconResName + '\'' +
                    ", ticker='" + ticker + '\'' +
                    ", title='" + title + '\'' +
                    ", message='" + message + '\'' +
                    ", id=" + id +
                    ", sound=" + sound +
                    ", color=" + color +
                    ", foreground=" + foreground +
                    ", bigText=" + bigText +
                    ", largeIconResName='" + largeIconResName + '\'' +
                    ", pendingIntent=" + pendingIntent +
                    '}';
        }
    }
}
