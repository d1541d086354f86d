/*
 * Robolectric tests of DialogActivity, which gets its texts and a "button_count" from the intent
 * extras and reports clicks through listeners held in its static fields. Each test sets those
 * fields before starting the activity, because start runs the whole lifecycle at once. The clicks
 * buffer then shows which listener method ran.
 */
package com.veldarex.wifischeduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.veldarex.wifischeduler.activity.DialogActivity;
import com.veldarex.wifischeduler.view.LDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The dialog screen for callers. */
@RunWith(RobolectricTestRunner.class)
public class DialogActivityTest {
  /**
   * Each listener appends a word, so the string shows which methods ran and in what order.
   */
  private final StringBuilder clicks = new StringBuilder();

  private DialogActivity start(int buttonCount) {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), DialogActivity.class)
        .putExtra("title", "Title").putExtra("content", "Content")
        .putExtra("ok", "Yes").putExtra("cancel", "No").putExtra("button_count", buttonCount);
    // setup runs create, start and resume, so the dialog is already showing when this returns.
    return Robolectric.buildActivity(DialogActivity.class, intent).setup().get();
  }

  @Test public void twoButtonDialogCancelFinishesAndReachesListener() {
    DialogActivity.twoButtonClickListener = new LDialog.TwoButtonClickListener() {
      @Override public void onClickOK() {
        clicks.append("ok");
      }

      @Override public void onClickCancel() {
        clicks.append("cancel");
      }
    };
    DialogActivity activity = start(2);
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("Title", shadowOf(dialog).getTitle().toString());
    assertEquals("Content", shadowOf(dialog).getMessage().toString());
    assertEquals("Yes", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    // Idling lets the posted click handling and finish run before the asserts.
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(activity.isFinishing());
    assertEquals("cancel", clicks.toString());
  }

  @Test public void noListenerOrUnknownCountFinishesWithoutDialog() {
    // The listeners are static: clear what another test's activity left.
    DialogActivity.twoButtonClickListener = null;
    assertTrue(start(2).isFinishing());
    DialogActivity.oneButtonClickListener = new LDialog.OneButtonClickListener() {
      @Override public void onClick() {
        clicks.append("one");
      }
    };
    // A button count of 4 matches no dialog, so the activity finishes even though a listener is
    // set.
    assertTrue(start(4).isFinishing());
    assertNull(ShadowAlertDialog.getLatestAlertDialog());
  }
}
