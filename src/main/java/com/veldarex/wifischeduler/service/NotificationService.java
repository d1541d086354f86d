/*
 * Runs as an IntentService, handling each Intent off the main thread and dispatching on its
 * action. A push message opens its landing URL, else its click action, else the launcher activity;
 * a local notification tap opens the launcher activity; the extra button sets Wifi from the "on"
 * extra, cancels the notification named by the "id" extra and shows a toast. The two start helpers
 * return whether an activity was started, which lets the push path fall back.
 */
package com.veldarex.wifischeduler.service;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.veldarex.wifischeduler.util.LLog;
import com.veldarex.wifischeduler.util.Utils;

public class NotificationService extends IntentService {

    private static final String TAG = NotificationService.class.getSimpleName();

    /**
     * Extra name under which handleGcmMessage expects the push payload Bundle.
     */
    public static final String BUNDLE_EXTRA_DATA = "bundle_extra_data";

    public static final String ACTION_GCM_RECEIVE = "com.veldarex.wifischeduler.ACTION_GCM_RECEIVE";
    public static final String ACTION_LOCAL_NOTIFICATION = "com.veldarex.wifischeduler.ACTION_LOCAL_NOTIFICATION";
    public static final String ACTION_ADDITIONAL_BUTTON = "com.veldarex.wifischeduler.ACTION_ADDITIONAL_BUTTON";


    /**
     * Keys read from the push payload Bundle; KEY_EXTRA_DATA is also the extra name passed on to
     * the started activity.
     */
    private static final String KEY_CLICK_ACTION = "click_action";

    private static final String KEY_EXTRA_DATA = "extra_data";

    private static final String KEY_LANDING_URL = "landing_url";

    private static final String KEY_PUSH_ID = "push_id";

    public NotificationService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        LLog.d(TAG, "onHandleIntent : " + intent.getAction() + " / " + intent.toString());

        String action = intent.getAction();

        if (TextUtils.equals(action, ACTION_GCM_RECEIVE)) {
            handleGcmMessage(intent);

        } else if (TextUtils.equals(action, ACTION_LOCAL_NOTIFICATION)) {
            // Passing null adds no extra data, since the empty check in startActivityWithExtraData
            // rejects it.
            startLauncherActivity(null);
        } else if (TextUtils.equals(action, ACTION_ADDITIONAL_BUTTON)) {
            WifiManager wm = (WifiManager)getSystemService(Context.WIFI_SERVICE);
            // A missing "on" extra counts as false, so Wifi is turned off.
            wm.setWifiEnabled(intent.getBooleanExtra("on", false));

            NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
            // Cancels by the "id" extra, defaulting to 0 when absent.
            notificationManager.cancel(intent.getIntExtra("id", 0));
            Utils.toast(this ,"Wifi Turn " + (intent.getBooleanExtra("on", false) ? "On" : "Off"));
        }
    }
    /**
     * Any exception, including a missing payload Bundle that makes getString throw, is only
     * logged, so no activity opens.
     */
    private void handleGcmMessage(Intent intent) {
        try {
            Bundle gcmData = intent.getBundleExtra(BUNDLE_EXTRA_DATA);
            // 1. when used landing url
            String landingUrl = gcmData.getString(KEY_LANDING_URL);
            if (!TextUtils.isEmpty(landingUrl)) {
                // A non-empty landing URL wins over click action and extra data, and the extra
                // data is not passed to this view intent.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(landingUrl));
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            } else {
                // 2. when used click action
                String clickAction = gcmData.getString(KEY_CLICK_ACTION);
                // 3. when used extra data
                String extraDataString = gcmData.getString(KEY_EXTRA_DATA);
                if (!TextUtils.isEmpty(clickAction)) {
                    Intent i = new Intent(clickAction);
                    // A click action with no matching activity returns false here, which falls
                    // back to the launcher with the same extra data.
                    if (false == startActivityWithExtraData(i, extraDataString)) {
                        // 4. when failed starting clickaction,
                        // launcher activity launched
                        startLauncherActivity(extraDataString);
                    }
                } else {
                    // 5. when click action not included, default is
                    // launcher activity launched
                    startLauncherActivity(extraDataString);
                }
            }
        } catch (Exception e) {
            LLog.w(TAG, "Exception : ", e);
        }
    }

    private boolean startLauncherActivity(String extraData) {
        PackageManager pm = getPackageManager();
        // getLaunchIntentForPackage returns null when the package has no launcher activity; then
        // nothing starts and false is returned.
        Intent launchIntent = pm.getLaunchIntentForPackage(getPackageName());
        if (null != launchIntent) {
            return startActivityWithExtraData(launchIntent, extraData);
        }
        return false;
    }

    private boolean startActivityWithExtraData(Intent intent, String extraData) {
        boolean started = false;
        if (null != intent) {
            if (!TextUtils.isEmpty(extraData)) {
                intent.putExtra(KEY_EXTRA_DATA, extraData);
            }
            // NEW_TASK is required to start an activity from a Service context; CLEAR_TOP with
            // SINGLE_TOP brings an existing instance of the target forward, closing activities
            // above it, instead of creating another.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            try {
                startActivity(intent);
                started = true;
            } catch (ActivityNotFoundException e) {
                LLog.w(TAG, "ActivityNotFoundException : ", e);
            }
        }
        return started;
    }
}
