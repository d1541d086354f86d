package com.veldarex.wifischeduler.activity.base;

import android.app.Activity;

/**
 * Base of the screens without an action bar.
 */
public class BaseActivity extends Activity {
}
