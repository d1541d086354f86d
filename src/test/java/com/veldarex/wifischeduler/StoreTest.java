/*
 * Tests util.DB over the in-memory Realm, plus resource lookup by name and the log helper. Each DB
 * test first sets the application context and the Realm configuration, as MainActivity does. The
 * exception is the test that removes the configuration, to see how DB falls back without one.
 */
package com.veldarex.wifischeduler;

import static com.veldarex.wifischeduler.TestSchedules.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.veldarex.wifischeduler.activity.MainActivity;
import com.veldarex.wifischeduler.data.Schedule;
import com.veldarex.wifischeduler.util.DB;
import com.veldarex.wifischeduler.util.LLog;
import com.veldarex.wifischeduler.util.ResourceUtils;

import io.realm.RealmChangeListener;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** util.DB on the Realm stand-in, ResourceUtils and LLog. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {
  private final Application context = RuntimeEnvironment.getApplication();

  @Test public void storeUpdateQueryNextIdAndDelete() {
    com.veldarex.wifischeduler.common.Application.setContext(context);
    DB.setRealmConfiguration(context);
    // An empty store starts ids at 0.
    assertEquals(0, DB.getNextId());
    // stored is the copy held in the store, so calling setHour on it changes the stored schedule.
    final Schedule stored = store(context, 3, 1, 7, 0, 127, true);
    store(context, 5, 1, 8, 0, 127, true);
    store(context, 4, 0, 9, 0, 127, true);
    assertEquals(7, DB.getFirstData(Schedule.class, "id", 3).getHour());

    final boolean[] heard = {false};
    DB.update(new DB.Update() {
      @Override public void execute() {
        stored.setHour(10);
      }
    }, new RealmChangeListener() {
      @Override public void onChange(Object element) {
        heard[0] = true;
      }
    });
    // The listener has been called once the update's write is committed.
    assertTrue(heard[0]);
    assertEquals(10, DB.getFirstData(Schedule.class, "id", 3).getHour());

    List<Schedule> type1 = DB.getData(Schedule.class, "type", 1);
    assertEquals(2, type1.size());
    // Type 1 comes back in descending id order: 5, then 3.
    assertEquals(5, type1.get(0).getId());
    assertEquals(3, type1.get(1).getId());
    // The next id is one past the highest stored id: 5 + 1 = 6.
    assertEquals(6, DB.getNextId());

    DB.delete(Schedule.class, "id", 5);
    assertNull(DB.getFirstData(Schedule.class, "id", 5));
    assertEquals(2, DB.getData(Schedule.class).size());
  }

  @Test public void withoutConfigurationDbRestartsMainActivity() {
    com.veldarex.wifischeduler.common.Application.setContext(context);
    DB.removeRealmConfiguration();
    // With no configuration, DB returns null instead of throwing and restarts MainActivity in a
    // cleared task.
    assertNull(DB.getData(Schedule.class));
    Intent started = shadowOf(context).getNextStartedActivity();
    assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
    assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
  }

  @Test public void resourcesByNameAndPrefixedLogs() {
    assertEquals(R.mipmap.ic_launcher, ResourceUtils.getMipmapResId(context, "ic_launcher"));
    // An unknown name gives 0, Android's value for no resource.
    assertEquals(0, ResourceUtils.getMipmapResId(context, "no_such_icon"));
    LLog.w("Store", "written");
    // LLog prefixes the tag with "wifischeduler:".
    ShadowLog.LogItem item = ShadowLog.getLogsForTag("wifischeduler:Store").get(0);
    assertEquals(Log.WARN, item.type);
    assertEquals("written", item.msg);
  }
}
