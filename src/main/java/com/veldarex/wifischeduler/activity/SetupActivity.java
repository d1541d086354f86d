/*
 * Creates or edits one Schedule, which chooses a time and the days on which Wi-Fi is turned on or
 * off. The "id" extra selects a stored schedule, and -1 means a new one; the "type" extra selects
 * on (0) or off (any other value). viewInit fills a time picker and seven day toggle buttons from
 * the stored schedule. Saving writes the time, the type and a day bit mask inside a DB.update
 * transaction, registers the alarm through AlarmManager, and finishes once the change listener
 * reports the write.
 */
package com.veldarex.wifischeduler.activity;

import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TimePicker;

import com.veldarex.wifischeduler.R;
import com.veldarex.wifischeduler.activity.base.BaseActionBarActivity;
import com.veldarex.wifischeduler.data.Schedule;
import com.veldarex.wifischeduler.util.AlarmManager;
import com.veldarex.wifischeduler.util.DB;

import io.realm.RealmChangeListener;

import java.util.ArrayList;

public class SetupActivity extends BaseActionBarActivity {
  TimePicker tpTime;
  ArrayList<Button> buttons;
  /**
   * Stays -1 for a new schedule until the first save assigns a real id.
   */
  int id;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_setschedule);
    setActionBarTitle("Setup Wifi to Turn " + (getIntent().getIntExtra("type", 0) == 0 ? "On" : "Off"));
    id = getIntent().getIntExtra("id", -1);
    viewInit();
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_setup, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.action_save:
        // A new schedule is stored empty first, under the next id, so the lookup below finds a
        // stored object and the update changes that object.
        if (id < 0) {
          id = DB.getNextId();
          Schedule schedule = new Schedule();
          schedule.setId(id);
          DB.storeData(schedule);
        }
        // Declared final so the anonymous DB.Update can capture it.
        final Schedule schedule = DB.getFirstData(Schedule.class,"id",id);
        DB.update(new DB.Update() {
          @Override public void execute() {
            schedule.setOn(true);
            schedule.setType(getIntent().getIntExtra("type", 0));
            schedule.setHour(tpTime.getCurrentHour());
            schedule.setMinute(tpTime.getCurrentMinute());
            schedule.setSecond(0);
            // Bit i is set for each selected button i. For example, buttons 0, 2 and 6 selected
            // give 1 + 4 + 64 = 69.
            int daysOfWeek = 0;
            for (int i = 0; i < buttons.size(); i++) {
              Button btn = buttons.get(i);
              if (btn.isSelected()) daysOfWeek += (1 << i);
            }
            schedule.setDaysOfWeek(daysOfWeek);
            // Runs inside the update, so the alarm is registered with the values just written.
            AlarmManager.get().register(SetupActivity.this, schedule);
          }
        }, new RealmChangeListener() {
          // The activity closes only after the write has been reported, not right after the tap.
          @Override public void onChange(Object element) {
            finish();
          }
        });
        break;
      default:
        super.onOptionsItemSelected(item);
        break;
    }
    // true is returned for every item, including those passed to the superclass, so the menu event
    // always counts as handled.
    return true;
  }

  private void viewInit() {
    // For a new schedule sc is null: the picker keeps its default time and all seven days start
    // selected.
    Schedule sc = DB.getFirstData(Schedule.class,"id",id);
    tpTime = (TimePicker) findViewById(R.id.timepicker);
    if (sc != null) {
      tpTime.setCurrentHour(sc.getHour());
      tpTime.setCurrentMinute(sc.getMinute());
    }
    buttons = new ArrayList<>();
    buttons.add((Button) findViewById(R.id.btn_day1));
    buttons.add((Button) findViewById(R.id.btn_day2));
    buttons.add((Button) findViewById(R.id.btn_day3));
    buttons.add((Button) findViewById(R.id.btn_day4));
    buttons.add((Button) findViewById(R.id.btn_day5));
    buttons.add((Button) findViewById(R.id.btn_day6));
    buttons.add((Button) findViewById(R.id.btn_day7));
    for (int i = 0; i < buttons.size(); i++) {
      final Button button = buttons.get(i);
      button.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          // The selected state is what the save step reads; the color only mirrors it.
          if (button.isSelected()) {
            button.setSelected(false);
            setButtonColor(button, R.color.graya);
          } else {
            button.setSelected(true);
            setButtonColor(button, R.color.colorAccent);
          }
        }
      });
      if (sc != null) {
        // Button i is selected when bit i of the stored mask is set. With a mask of 69, buttons 0,
        // 2 and 6 are selected.
        if (((1 << i) & sc.getDaysOfWeek()) > 0) {
          button.setSelected(true);
          setButtonColor(button, R.color.colorAccent);
        } else {
          button.setSelected(false);
          setButtonColor(button, R.color.graya);
        }
      } else {
        button.setSelected(true);
        setButtonColor(button, R.color.colorAccent);
      }
    }
  }

  /**
   * From Lollipop on, the existing background drawable is tinted with SRC_ATOP, which keeps its
   * shape. On earlier versions the background is replaced with a flat color.
   */
  private void setButtonColor(Button button, int color) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
      button.getBackground().setColorFilter(getResources().getColor(color), PorterDuff.Mode.SRC_ATOP);
    }else {
      button.setBackgroundColor(getResources().getColor(color));
    }
  }
}
