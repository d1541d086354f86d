/*
 * Robolectric tests of the alarm path. Schedules are stored with TestSchedules.store,
 * AlarmReceiver is driven by broadcasts, and NotificationService is run by building the
 * IntentService directly. Results are read back through shadows of WifiManager,
 * NotificationManager and AlarmManager, covering firing, cron and boot re-registration, alarm
 * times, and the notification's button, tap and push handling.
 */
package com.veldarex.wifischeduler;

import static com.veldarex.wifischeduler.TestSchedules.store;
import static com.veldarex.wifischeduler.TestSchedules.today;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Looper;

import com.veldarex.wifischeduler.activity.MainActivity;
import com.veldarex.wifischeduler.data.Schedule;
import com.veldarex.wifischeduler.receiver.AlarmReceiver;
import com.veldarex.wifischeduler.service.NotificationService;
import com.veldarex.wifischeduler.util.AlarmManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

/** Alarms, the receivers and the notification service. */
@RunWith(RobolectricTestRunner.class)
public class AlarmsTest {
  private final Application context = RuntimeEnvironment.getApplication();
  private final WifiManager wifi = context.getSystemService(WifiManager.class);
  private final NotificationManager notifications = context.getSystemService(NotificationManager.class);
  private final ShadowAlarmManager alarms = shadowOf(context.getSystemService(android.app.AlarmManager.class));

  private void broadcast(Intent intent) {
    context.sendBroadcast(intent);
    // Idling runs the queued delivery, so the receiver has finished by the time this returns.
    shadowOf(Looper.getMainLooper()).idle();
  }

  private void fire(int id) {
    // Builds the intent shape that wifiAlarmIds reads back from set alarms: ACTION_WIFI with the
    // schedule id in "id".
    broadcast(new Intent(context, AlarmReceiver.class).setAction(AlarmManager.ACTION_WIFI).putExtra("id", id));
  }

  /** The sorted schedule ids of the alarms set for AlarmReceiver's "action_wifi". */
  private List<Integer> wifiAlarmIds() {
    List<Integer> ids = new ArrayList<>();
    for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
      // Each alarm's PendingIntent is unwrapped to the intent it was made from. Alarms with other
      // actions, such as the cron, are skipped.
      Intent intent = shadowOf(alarm.operation).getSavedIntent();
      if (AlarmManager.ACTION_WIFI.equals(intent.getAction())) {
        ids.add(intent.getIntExtra("id", -1));
      }
    }
    // Sorting lets a test compare against a fixed list whatever order the alarms were set in.
    Collections.sort(ids);
    return ids;
  }

  private Intent service(String action) {
    return new Intent(context, NotificationService.class).setAction(action);
  }

  private void handle(Intent intent) {
    // handleIntent runs the service's intent handling on this thread, so its effects can be
    // checked right after.
    Robolectric.buildIntentService(NotificationService.class, intent).create().handleIntent();
  }

  @Test public void firedAlarmsSetWifiAndNotify() {
    wifi.setWifiEnabled(true);
    // Type 1 turns Wifi off. today() sets only today's bit, so the schedule is due now.
    store(context, 4, 1, 7, 0, today(), true);
    fire(4);
    assertFalse(wifi.isWifiEnabled());
    Notification notification = shadowOf(notifications).getNotification(4);
    assertEquals("Wifi Off", notification.extras.getString(Notification.EXTRA_TITLE));
    assertEquals("Turn On", notification.actions[0].title.toString());

    // A second schedule's button, while the first notification is still up, acts on its own schedule.
    store(context, 6, 0, 7, 0, today(), true);
    fire(6);
    assertTrue(wifi.isWifiEnabled());
    // Double unwrap: the shadow of the action's PendingIntent yields the intent the button will
    // send.
    Intent button = shadowOf(shadowOf(notifications).getNotification(6).actions[0].actionIntent).getSavedIntent();
    assertEquals(6, button.getIntExtra("id", -1));
    // Schedule 6 turned Wifi on, so its button asks for off.
    assertFalse(button.getBooleanExtra("on", true));
  }

  @Test public void firedAlarmDoesNothingWhenOffOnAnotherDayOrUnknown() {
    wifi.setWifiEnabled(true);
    store(context, 1, 1, 7, 0, today(), false);
    // 127 & ~today() sets every day but today: on a Monday, today() is 2 and the mask is 125.
    store(context, 2, 1, 7, 0, 127 & ~today(), true);
    fire(1);
    fire(2);
    // No schedule 3 is stored, so this fires an unknown id.
    fire(3);
    assertTrue(wifi.isWifiEnabled());
    assertEquals(0, shadowOf(notifications).size());
  }

  @Test public void cronRegistersEveryScheduleAgain() {
    store(context, 1, 0, 7, 0, 127, true);
    // Schedule 2 is off yet still gets an alarm on re-registration; the on flag only matters when
    // the alarm fires, as the test above shows.
    store(context, 2, 1, 8, 0, 127, false);
    broadcast(new Intent(context, AlarmReceiver.class).setAction(AlarmManager.ACTION_CRON));
    assertEquals(List.of(1, 2), wifiAlarmIds());
  }

  @Test public void bootSetsCronAndEverySchedule() {
    store(context, 1, 0, 7, 0, 127, true);
    store(context, 2, 1, 8, 0, 127, true);
    broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(context.getPackageName()));
    assertEquals(List.of(1, 2), wifiAlarmIds());
    boolean cron = false;
    for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
      // The cron alarm is recognised both by its action and by repeating every day.
      cron |= AlarmManager.ACTION_CRON.equals(shadowOf(alarm.operation).getSavedIntent().getAction())
          && alarm.getIntervalMs() == android.app.AlarmManager.INTERVAL_DAY;
    }
    assertTrue(cron);
  }

  @Test public void registerPushesPastTimeToTomorrowAndUnregisterCancels() {
    // 00:00:00 has always passed today.
    Schedule schedule = new Schedule();
    schedule.setId(9);
    AlarmManager.get().register(context, schedule);
    Calendar tomorrow = Calendar.getInstance();
    tomorrow.set(Calendar.HOUR_OF_DAY, 0);
    tomorrow.set(Calendar.MINUTE, 0);
    tomorrow.set(Calendar.SECOND, 0);
    tomorrow.set(Calendar.MILLISECOND, 0);
    tomorrow.add(Calendar.DAY_OF_MONTH, 1);
    // A new Schedule's hour and minute default to 0, so the alarm must be at the next midnight,
    // built above by zeroing today's time and adding one day.
    assertEquals(tomorrow.getTimeInMillis(), alarms.getNextScheduledAlarm().getTriggerAtMs());
    AlarmManager.get().unregister(context, 9);
    assertNull(alarms.getNextScheduledAlarm());
  }

  @Test public void notificationButtonSetsWifiCancelsAndToasts() {
    // A notification with the same id is posted first, so the test can see the service cancel it.
    notifications.notify(5, new Notification());
    wifi.setWifiEnabled(false);
    handle(service(NotificationService.ACTION_ADDITIONAL_BUTTON).putExtra("on", true).putExtra("id", 5));
    // Utils.toast posts to the main looper, so the toast exists only after idling.
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(wifi.isWifiEnabled());
    assertNull(shadowOf(notifications).getNotification(5));
    assertEquals("Wifi Turn On", ShadowToast.getTextOfLatestToast());
  }

  @Test public void notificationTapOpensLauncher() {
    handle(service(NotificationService.ACTION_LOCAL_NOTIFICATION));
    Intent started = shadowOf(context).getNextStartedActivity();
    assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
  }

  @Test public void pushOpensLandingUrlElseLauncherWithExtraData() {
    Bundle data = new Bundle();
    data.putString("landing_url", "https://example.com/a");
    handle(service(NotificationService.ACTION_GCM_RECEIVE).putExtra(NotificationService.BUNDLE_EXTRA_DATA, data));
    Intent started = shadowOf(context).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, started.getAction());
    assertEquals(Uri.parse("https://example.com/a"), started.getData());

    data = new Bundle();
    data.putString("extra_data", "x");
    // Without a landing_url the launcher opens instead, and extra_data is passed on to it.
    handle(service(NotificationService.ACTION_GCM_RECEIVE).putExtra(NotificationService.BUNDLE_EXTRA_DATA, data));
    started = shadowOf(context).getNextStartedActivity();
    assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
    assertEquals("x", started.getStringExtra("extra_data"));
  }
}
