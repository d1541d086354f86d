package com.veldarex.wifischeduler.activity.base;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the screens that show the action bar.
 */
public class BaseActionBarActivity extends AppCompatActivity {

  public void setActionBarTitle(String title) {
    getSupportActionBar().setTitle(title);
  }
}
