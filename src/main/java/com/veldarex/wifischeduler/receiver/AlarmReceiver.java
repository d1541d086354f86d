/*
 * Responds to alarm broadcasts: the cron action re-registers every stored schedule with
 * AlarmManager, and any other action loads one schedule, checks that it is enabled and set for
 * today, then switches Wifi and shows a notification. Both paths first store the Context in
 * Application and configure the database, so the DB queries below run after that setup.
 */
package com.veldarex.wifischeduler.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.veldarex.wifischeduler.common.Application;
import com.veldarex.wifischeduler.common.Constants;
import com.veldarex.wifischeduler.data.Schedule;
import com.veldarex.wifischeduler.service.NotificationService;
import com.veldarex.wifischeduler.util.AlarmManager;
import com.veldarex.wifischeduler.util.DB;
import com.veldarex.wifischeduler.util.LLog;
import com.veldarex.wifischeduler.util.NotificationManager;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * ACTION_CRON re-registers every stored schedule. Any other action fires the single schedule
 * named by the "id" extra.
 */
public class AlarmReceiver extends BroadcastReceiver {

    private static final String TAG = AlarmReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        LLog.d(TAG, "Alarm onReceive");
        Application.setContext(context);
        // Configures the database before either branch queries it.
        DB.setRealmConfiguration(context);
        if (TextUtils.equals(intent.getAction(), AlarmManager.ACTION_CRON)) {
            LLog.d("AlarmManager.ACTION_CRON");
            RealmResults<Schedule> allData = DB.getData(Schedule.class);
            if (allData != null) {
                LLog.d("allData : " + allData.size());
                List<Schedule> scheduleList = new ArrayList<>(allData);
                for (final Schedule data : scheduleList) {
                    LLog.i(TAG, "schedule : " + data.toString());
                    AlarmManager.get().register(context, data);
                }
            } else {
                LLog.d("allData == null");
            }

        } else {
            // A missing "id" extra falls back to 0, so the lookup then targets the schedule with
            // id 0.
            Schedule schedule = DB.getFirstData(Schedule.class, "id", intent.getIntExtra("id", 0));
            if (schedule == null || !schedule.isOn()) {
                return;
            }
            if (schedule != null && Constants.IS_DEBUG) {
                LLog.d(TAG, String.format("received schedule [%s]", schedule.toString()));
            }

            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 gives the
            // index into Constants.DAYS, whose first entry is the Sunday bit.
            int dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
            LLog.e("dayOfWeek : " + dayOfWeek);
            if (dayOfWeek < 0 || dayOfWeek > Constants.DAYS.length - 1) {
                return;
            }

            // Fires only when today's bit is set: on a Wednesday the index is 3 and the bit 8, so
            // a mask of 10 matches and a mask of 4 does not.
            if ((schedule.getDaysOfWeek() & Constants.DAYS[dayOfWeek]) == Constants.DAYS[dayOfWeek]) {
                WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                // Type 0 turns Wifi on; any other type turns it off.
                wm.setWifiEnabled(schedule.getType() == 0);
                NotificationManager.get().showNotification(context,
                        NotificationManager.get().generateNotificationData(context, NotificationService.ACTION_LOCAL_NOTIFICATION, schedule));
            } else {
                LLog.e("see you tomorrow");
            }
        }
    }
}
