package com.veldarex.wifischeduler.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import com.veldarex.wifischeduler.R;
import com.veldarex.wifischeduler.activity.base.BaseActionBarActivity;
import com.veldarex.wifischeduler.adapter.MainTabAdapter;
import com.veldarex.wifischeduler.common.Application;
import com.veldarex.wifischeduler.util.AlarmManager;
import com.veldarex.wifischeduler.util.DB;

/**
 * The launcher screen: one page of schedules for each type, "Turn On" (0) and "Turn Off" (1).
 */
public class MainActivity extends BaseActionBarActivity {
  ViewPager viewPager;
  MainTabAdapter mainTabAdapter;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // As in the receivers, both lines must run before any DB call.
    Application.setContext(getApplicationContext());
    DB.setRealmConfiguration(this);
    // The daily re-arm; without it each schedule would fire once until the next boot.
    AlarmManager.get().cron(this);
    setContentView(R.layout.activity_main);
    viewPager = (ViewPager) findViewById(R.id.pager);
    mainTabAdapter = new MainTabAdapter(getSupportFragmentManager());
    viewPager.setAdapter(mainTabAdapter);
  }

  @Override protected void onResume() {
    super.onResume();
    // Each page reloads its schedules, e.g. after SetupActivity saved one.
    mainTabAdapter.notifyDataSetChanged();
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_main, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.action_add) {
      // The current page position is the type of the new schedule.
      Intent intent = new Intent(this, SetupActivity.class);
      intent.putExtra("type", viewPager.getCurrentItem());
      startActivity(intent);
      return true;
    }
    return super.onOptionsItemSelected(item);
  }
}
