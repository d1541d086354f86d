package com.veldarex.wifischeduler;

import android.content.Context;

import com.veldarex.wifischeduler.common.Application;
import com.veldarex.wifischeduler.data.Schedule;
import com.veldarex.wifischeduler.util.DB;

import java.util.Calendar;

/** Stores schedules the way the app does, after the set-up that MainActivity and the receivers do. */
public class TestSchedules {
  /** Today's bit in Constants.DAYS. */
  public static int today() {
    return 1 << (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1);
  }

  public static Schedule store(Context context, int id, int type, int hour, int minute, int days, boolean on) {
    Application.setContext(context);
    DB.setRealmConfiguration(context);
    Schedule schedule = new Schedule();
    schedule.setId(id);
    schedule.setType(type);
    schedule.setHour(hour);
    schedule.setMinute(minute);
    schedule.setDaysOfWeek(days);
    schedule.setOn(on);
    return DB.storeData(schedule);
  }
}
