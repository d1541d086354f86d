/*
 * Shows a one-, two- or three-button LDialog inside its own activity, taking the texts from the
 * intent extras "title", "content", "ok", "cancel" and "option" and the button count from
 * "button_count". The caller must set the matching static listener before starting the activity,
 * because onCreate reads it only once. Each wrapper listener finishes the activity first and then
 * passes the click on to the static listener if it is still set. If the needed listener is null,
 * or the count is not 1 to 3, the activity finishes without showing anything.
 */
package com.veldarex.wifischeduler.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.veldarex.wifischeduler.R;
import com.veldarex.wifischeduler.activity.base.BaseActivity;
import com.veldarex.wifischeduler.view.LDialog;

public class DialogActivity extends BaseActivity {
  /**
   * These fields are static so a caller can hand over a listener across the start call. onDestroy
   * clears them again, unless the activity is only recreated for a configuration change.
   */
  public static LDialog.OneButtonClickListener oneButtonClickListener;
  public static LDialog.TwoButtonClickListener twoButtonClickListener;
  public static LDialog.ThreeButtonClickListener threeButtonClickListener;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Status bar color on Lollipop and later
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      // Clearing the translucent flag and letting the window draw system bar backgrounds are both
      // required for setStatusBarColor to take effect.
      Window window = getWindow();
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
    }
    Intent intent = getIntent();
    String title = intent.getStringExtra("title");
    String content = intent.getStringExtra("content");
    String ok = intent.getStringExtra("ok");
    String cancel = intent.getStringExtra("cancel");
    String option = intent.getStringExtra("option");
    // A missing extra falls back to 1, so a caller that only sets oneButtonClickListener can leave
    // the count out.
    int button_count = intent.getIntExtra("button_count", 1);
    switch (button_count) {
      case 1:
        // The dialog is shown only when a listener exists; otherwise nothing could react to the
        // click, so the activity just closes.
        if (oneButtonClickListener != null) LDialog.showOneButtonDialog(this, title, content, ok,
            new LDialog.OneButtonClickListener() {
              @Override public void onClick() {
                // finish() only schedules destruction and does not run onDestroy at once, so the
                // static listener is normally still set when it is forwarded below; the null check
                // covers the case where it has already been cleared.
                finish();
                if (oneButtonClickListener != null) {
                  oneButtonClickListener.onClick();
                }
              }
            });
        else finish();
        break;
      case 2:
        if (twoButtonClickListener != null) LDialog.showTwoButtonDialog(this, title, content, ok,
            cancel, new LDialog.TwoButtonClickListener() {
              @Override public void onClickOK() {
                finish();
                if (twoButtonClickListener != null) {
                  twoButtonClickListener.onClickOK();
                }
              }

              @Override public void onClickCancel() {
                finish();
                if (twoButtonClickListener != null) {
                  twoButtonClickListener.onClickCancel();
                }
              }
            });
        else finish();
        break;
      case 3:
        if (threeButtonClickListener != null) LDialog.showThreeButtonDialog(this, title, content,
            ok, cancel, option, new LDialog.ThreeButtonClickListener() {
              @Override public void onClickOK() {
                finish();
                if (threeButtonClickListener != null) {
                  threeButtonClickListener.onClickOK();
                }
              }

              @Override public void onClickCancel() {
                finish();
                if (threeButtonClickListener != null) {
                  threeButtonClickListener.onClickCancel();
                }
              }

              @Override public void onClickOption() {
                finish();
                if (threeButtonClickListener != null) {
                  threeButtonClickListener.onClickOption();
                }
              }
            });
        else finish();
        break;
      // Any count other than 1, 2 or 3 closes the activity at once.
      default:
        finish();
        break;
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // A rotation recreates the activity, which needs the listener again to show the dialog.
    if (isChangingConfigurations()) {
      return;
    }
    // Because the listeners are cleared here, a later start that sets no new listener reads null
    // and closes, instead of reusing an old callback.
    oneButtonClickListener = null;
    twoButtonClickListener = null;
    threeButtonClickListener = null;
  }

}
