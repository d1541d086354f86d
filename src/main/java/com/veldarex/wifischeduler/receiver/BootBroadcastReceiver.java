/*
 * On any broadcast it receives, stores the Context, configures the database, starts the recurring
 * cron alarm and then registers an alarm for every stored schedule, repeating AlarmReceiver's cron
 * branch right after setting up the cron itself.
 */
package com.veldarex.wifischeduler.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.veldarex.wifischeduler.common.Application;
import com.veldarex.wifischeduler.data.Schedule;
import com.veldarex.wifischeduler.util.AlarmManager;
import com.veldarex.wifischeduler.util.DB;
import com.veldarex.wifischeduler.util.LLog;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class BootBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = BootBroadcastReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        LLog.d("BootBroadcastReceiver");
        Application.setContext(context);
        DB.setRealmConfiguration(context);
        AlarmManager.get().cron(context);
        // A null result skips registration; the cron alarm set above still stands.
        RealmResults<Schedule> allData = DB.getData(Schedule.class);
        if (allData != null) {
            LLog.d("allData : " + allData.size());
            List<Schedule> scheduleList = new ArrayList<>(allData);
            for (final Schedule data : scheduleList) {
                LLog.i(TAG, "schedule : " + data.toString());
                AlarmManager.get().register(context, data);
            }
        }
    }
}
