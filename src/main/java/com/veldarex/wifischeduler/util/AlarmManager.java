/*
 * Schedules wake-up alarms that deliver broadcasts to AlarmReceiver. cron sets one daily repeating
 * alarm with action ACTION_CRON just after midnight, and register sets a one-shot exact alarm with
 * action ACTION_WIFI at a schedule's time of day. unregister cancels a schedule's alarm by its id.
 * Each schedule's alarm is kept apart by using its id as the PendingIntent request code, while the
 * daily alarm uses Integer.MIN_VALUE. Callers reach the single instance through get().
 */
package com.veldarex.wifischeduler.util;

import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.veldarex.wifischeduler.data.Schedule;
import com.veldarex.wifischeduler.receiver.AlarmReceiver;

import java.util.Calendar;

public class AlarmManager {
    private static final String TAG = AlarmManager.class.getSimpleName();

    private static AlarmManager instance;

    public static final String ACTION_CRON = "action_cron";
    public static final String ACTION_WIFI = "action_wifi";

    static final long SECOND = 1000;
    static final long MINUTE = 60 * SECOND;
    static final long HOUR = 60 * MINUTE;
    static final long DAY = 24 * HOUR;
    static final long WEEK = 7 * DAY;

    /**
     * Lazily creates one shared instance; the second null check inside the lock stops two threads
     * that both saw null from each building one.
     */
    public static AlarmManager get() {
        if (instance == null) {
            synchronized (AlarmManager.class) {
                if (instance == null) {
                    instance = new AlarmManager();
                }
            }
        }
        return instance;
    }

    private AlarmManager() {
    }

    public void cron(Context context) {
        android.app.AlarmManager alarmManager = (android.app.AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.MILLISECOND, 0);
        cal.set(Calendar.SECOND, 1);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        // Calendar is lenient by default, so an out-of-range day rolls over: on Jan 31 this sets
        // day 32, which becomes Feb 1 at 00:00:01.
        cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH) + 1);

        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.setAction(AlarmManager.ACTION_CRON);
        // FLAG_UPDATE_CURRENT reuses the same PendingIntent on each call, and setRepeating with an
        // equal PendingIntent replaces the earlier alarm, so calling cron again never stacks a
        // second daily alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, Integer.MIN_VALUE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.setRepeating(android.app.AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), android.app.AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    public void register(Context context, Schedule schedule) {
        android.app.AlarmManager alarmManager = (android.app.AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.setAction(ACTION_WIFI);
        intent.putExtra("id", schedule.getId());
        // FLAG_CANCEL_CURRENT drops any earlier PendingIntent for this id so the new intent's
        // extras are the ones delivered; registering a schedule again replaces its alarm instead
        // of adding one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, schedule.getId(), intent, PendingIntent.FLAG_CANCEL_CURRENT);

        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, schedule.getHour());
        cal.set(Calendar.MINUTE, schedule.getMinute());
        cal.set(Calendar.SECOND, schedule.getSecond());
        cal.set(Calendar.MILLISECOND, 0);
        // Push to the next day when the time has passed or is less than 5 seconds away
        if (cal.getTimeInMillis() < (Calendar.getInstance().getTimeInMillis() + 5000)) {
            // At 08:59:57 a schedule for 09:00:00 is 3 seconds away, so it is set for 09:00:00
            // tomorrow.
            cal.add(Calendar.DAY_OF_MONTH, 1);
        }

        LLog.e("initialFireTime : " + cal.get(Calendar.HOUR_OF_DAY) + ":" + cal.get(Calendar.MINUTE) + ":" + cal.get(Calendar.SECOND) + "." + cal.get(Calendar.MILLISECOND));
        setAlarm(alarmManager, cal.getTimeInMillis(), pendingIntent);
    }

    public void unregister(Context context, int id) {
        android.app.AlarmManager alarmManager = (android.app.AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.setAction(ACTION_WIFI);
        // PendingIntent matching ignores extras, so the same component, action and request code
        // find the one register made; if none exists, FLAG_UPDATE_CURRENT creates one just so it
        // can be cancelled.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.cancel(pendingIntent);
        pendingIntent.cancel();
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setAlarm(android.app.AlarmManager am, long timeInMillis, PendingIntent pendingIntent) {
        // From KitKat on, set() may be delivered late in a batch, so setExact keeps the alarm on
        // time; earlier versions deliver set() at the given time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            am.setExact(android.app.AlarmManager.RTC_WAKEUP, timeInMillis, pendingIntent);
        } else {
            am.set(android.app.AlarmManager.RTC_WAKEUP, timeInMillis, pendingIntent);
        }
    }
}
