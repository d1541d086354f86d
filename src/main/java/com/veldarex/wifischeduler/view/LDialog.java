/*
 * Builds AlertDialogs over the given Activity and shows them at once. Every dialog starts in
 * builder, which sets the title and message and blocks cancelling. The two- and three-button forms
 * share okCancelBuilder for the positive and negative buttons, and the three-button form chains a
 * neutral button onto that builder. Each button's click handler forwards to exactly one method of
 * the caller's listener.
 */
package com.veldarex.wifischeduler.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Dialogs of one, two or three buttons; each button closes the dialog and calls its listener
 * method.
 */
public class LDialog {

  public interface OneButtonClickListener {
    void onClick();
  }

  public interface TwoButtonClickListener {
    void onClickOK();

    void onClickCancel();
  }

  /**
   * A three-button listener is also a two-button one, so okCancelBuilder can wire its OK and
   * Cancel like any other.
   */
  public interface ThreeButtonClickListener extends TwoButtonClickListener {
    void onClickOption();
  }

  public static void showOneButtonDialog(Activity activity, String title, String content, String ok,
      final OneButtonClickListener listener) {
    builder(activity, title, content).setPositiveButton(ok, new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialog, int which) {
        listener.onClick();
      }
    }).show();
  }

  public static void showTwoButtonDialog(Activity activity, String title, String content, String ok,
      String cancel, TwoButtonClickListener listener) {
    okCancelBuilder(activity, title, content, ok, cancel, listener).show();
  }

  public static void showThreeButtonDialog(Activity activity, String title, String content, String ok,
      String cancel, String option, final ThreeButtonClickListener listener) {
    // The neutral button is added to the builder okCancelBuilder already filled, so OK, Cancel and
    // the option all sit in one dialog.
    okCancelBuilder(activity, title, content, ok, cancel, listener).setNeutralButton(option,
        new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            listener.onClickOption();
          }
        }).show();
  }

  private static AlertDialog.Builder okCancelBuilder(Activity activity, String title, String content,
      String ok, String cancel, final TwoButtonClickListener listener) {
    return builder(activity, title, content).setPositiveButton(ok, new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialog, int which) {
        listener.onClickOK();
      }
    }).setNegativeButton(cancel, new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialog, int which) {
        listener.onClickCancel();
      }
    });
  }

  /**
   * Not cancelable: only a button closes the dialog, so the listener always hears of it.
   */
  private static AlertDialog.Builder builder(Activity activity, String title, String content) {
    return new AlertDialog.Builder(activity).setTitle(title).setMessage(content).setCancelable(false);
  }
}
