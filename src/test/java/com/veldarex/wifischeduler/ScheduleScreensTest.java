/*
 * Robolectric tests that drive the real screens. Schedules are stored first, then MainActivity is
 * launched from the package's launcher intent, and each page's RecyclerView is reached through
 * MainTabAdapter.getFragment. Changes are made by clicking views and menu items and checked by
 * reading DB back. SetupActivity is built from the intent MainActivity started, as the app would
 * open it. Native graphics mode lets the launcher test draw the window into a PNG.
 */
package com.veldarex.wifischeduler;

import static com.veldarex.wifischeduler.TestSchedules.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import org.robolectric.RuntimeEnvironment;

import com.veldarex.wifischeduler.activity.MainActivity;
import com.veldarex.wifischeduler.activity.SetupActivity;
import com.veldarex.wifischeduler.adapter.MainTabAdapter;
import com.veldarex.wifischeduler.data.Schedule;
import com.veldarex.wifischeduler.util.DB;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;

/** The main screen's pages and cards, and the setup screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScheduleScreensTest {
  private final Context context = RuntimeEnvironment.getApplication();

  private MainActivity launch() {
    Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    // Also checks that the manifest makes MainActivity the launcher.
    assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
    MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    // Idling lets the pages' fragments build their lists before any test reads them.
    shadowOf(Looper.getMainLooper()).idle();
    return activity;
  }

  private static ViewPager pager(MainActivity activity) {
    return (ViewPager) activity.findViewById(R.id.pager);
  }

  private static RecyclerView page(MainActivity activity, int type) {
    // The fragment at a position is the page of that type, since the page position equals the
    // schedule type.
    return (RecyclerView) ((MainTabAdapter) pager(activity).getAdapter()).getFragment(type).getView();
  }

  private static Schedule stored(int id) {
    return DB.getFirstData(Schedule.class, "id", id);
  }

  @Test public void launcherListsEachTypeOnItsPage() throws Exception {
    // Days are a bitmask: 2 | 8 sets the second and fourth bits, which show below as the second
    // and fourth day labels in accent.
    store(context, 0, 0, 7, 5, 2 | 8, true);
    store(context, 1, 0, 21, 0, 1, true);
    store(context, 2, 1, 23, 30, 64, false);
    store(context, 3, 1, 6, 45, 127, true);
    MainActivity activity = launch();

    RecyclerView on = page(activity, 0);
    // Only the two type-0 schedules appear here; ids 2 and 3 belong to the Turn Off page.
    assertEquals(2, on.getChildCount());
    // Sorted by id, descending.
    assertEquals("21:00", ((TextView) on.getChildAt(0).findViewById(R.id.txt_time)).getText().toString());
    View card = on.getChildAt(1);
    assertEquals("07:05", ((TextView) card.findViewById(R.id.txt_time)).getText().toString());
    int accent = context.getResources().getColor(R.color.colorAccent);
    int gray = context.getResources().getColor(R.color.graya);
    int[] days = {R.id.txt_d1, R.id.txt_d2, R.id.txt_d3, R.id.txt_d4, R.id.txt_d5, R.id.txt_d6, R.id.txt_d7};
    // Selected days show in the accent color, the others in gray.
    int[] expected = {gray, accent, gray, accent, gray, gray, gray};
    for (int i = 0; i < days.length; i++) {
      assertEquals("day " + i, expected[i], ((TextView) card.findViewById(days[i])).getCurrentTextColor());
    }
    assertTrue(((Switch) card.findViewById(R.id.switch_on)).isChecked());

    RecyclerView off = page(activity, 1);
    assertEquals(2, off.getChildCount());
    assertEquals("06:45", ((TextView) off.getChildAt(0).findViewById(R.id.txt_time)).getText().toString());
    // Id 2 was stored with on set to false, so the second card's switch is off.
    assertFalse(((Switch) off.getChildAt(1).findViewById(R.id.switch_on)).isChecked());
    assertEquals("Turn Off", pager(activity).getAdapter().getPageTitle(1));

    View window = activity.getWindow().getDecorView();
    Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
    window.draw(new Canvas(bitmap));
    // Writes into the target directory, which must exist. The image is only for looking at and is
    // not asserted.
    try (FileOutputStream out = new FileOutputStream(new File("target", "main-screen.png"))) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
  }

  @Test public void cardSwitchStoresIsOn() {
    store(context, 0, 0, 7, 0, 127, true);
    MainActivity activity = launch();
    // One click toggles the switch from on to off, and the stored schedule follows.
    page(activity, 0).getChildAt(0).findViewById(R.id.switch_on).performClick();
    assertFalse(stored(0).isOn());
  }

  @Test public void cardMenuDeletesSchedule() {
    store(context, 0, 1, 7, 0, 127, true);
    store(context, 1, 1, 8, 0, 127, true);
    MainActivity activity = launch();
    // Child 1 is the card of id 0, since cards are listed in descending id order.
    Toolbar toolbar = (Toolbar) page(activity, 1).getChildAt(1).findViewById(R.id.toolbar_more);
    assertTrue(toolbar.getMenu().performIdentifierAction(R.id.action_delete, 0));
    // Idling lets the list update after the delete before its children are counted.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(1, page(activity, 1).getChildCount());
    assertNull(stored(0));
    assertEquals(1, DB.getData(Schedule.class).size());
  }

  @Test public void addFromTurnOffPageStoresNewSchedule() {
    MainActivity activity = launch();
    // Page 1 is Turn Off, so the new schedule gets type 1.
    pager(activity).setCurrentItem(1);
    shadowOf(activity).clickMenuItem(R.id.action_add);
    Intent intent = shadowOf(activity).getNextStartedActivity();
    assertEquals(1, intent.getIntExtra("type", -1));

    SetupActivity setup = Robolectric.buildActivity(SetupActivity.class, intent).setup().get();
    TimePicker picker = (TimePicker) setup.findViewById(R.id.timepicker);
    picker.setCurrentHour(7);
    picker.setCurrentMinute(5);
    // Every day starts selected: leave Monday and Wednesday.
    for (int id : new int[] {R.id.btn_day1, R.id.btn_day3, R.id.btn_day5, R.id.btn_day6, R.id.btn_day7}) {
      // Each click toggles a day off. Monday and Wednesday remain, bits 2 and 8, so the days come
      // to 10.
      setup.findViewById(id).performClick();
    }
    shadowOf(setup).clickMenuItem(R.id.action_save);

    List<Schedule> all = DB.getData(Schedule.class);
    assertEquals(1, all.size());
    Schedule schedule = all.get(0);
    assertEquals(1, schedule.getType());
    assertEquals(7, schedule.getHour());
    assertEquals(5, schedule.getMinute());
    assertEquals(10, schedule.getDaysOfWeek());
    assertTrue(schedule.isOn());
    ShadowAlarmManager alarms = shadowOf(context.getSystemService(android.app.AlarmManager.class));
    assertEquals(2, alarms.getScheduledAlarms().size()); // the daily cron and this schedule's alarm
    // Saving also closes the setup screen.
    assertTrue(setup.isFinishing());
  }

  @Test public void tapOnCardEditsTheSameSchedule() {
    store(context, 0, 1, 6, 30, 2, true);
    MainActivity activity = launch();
    // Tapping a card opens SetupActivity for that card's schedule.
    page(activity, 1).getChildAt(0).findViewById(R.id.card).performClick();
    Intent intent = shadowOf(activity).getNextStartedActivity();

    SetupActivity setup = Robolectric.buildActivity(SetupActivity.class, intent).setup().get();
    TimePicker picker = (TimePicker) setup.findViewById(R.id.timepicker);
    assertEquals(6, (int) picker.getCurrentHour());
    assertEquals(30, (int) picker.getCurrentMinute());
    // The stored days value is 2, so only the second day button starts selected.
    assertTrue(((Button) setup.findViewById(R.id.btn_day2)).isSelected());
    assertFalse(((Button) setup.findViewById(R.id.btn_day1)).isSelected());
    picker.setCurrentHour(9);
    picker.setCurrentMinute(15);
    shadowOf(setup).clickMenuItem(R.id.action_save);

    // Still one schedule: saving an edit replaces the schedule under the same id instead of adding
    // one.
    assertEquals(1, DB.getData(Schedule.class).size());
    Schedule schedule = stored(0);
    assertEquals(9, schedule.getHour());
    assertEquals(15, schedule.getMinute());
    assertEquals(1, schedule.getType());
    // Type and days are kept when only the time changes.
    assertEquals(2, schedule.getDaysOfWeek());
  }
}
