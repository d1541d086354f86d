package com.veldarex.wifischeduler.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Small helpers for any thread.
 */
public class Utils {

    /**
     * Shows a short Toast on the main thread, so a worker thread may call it too.
     */
    public static void toast(final Context context, final String msg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
