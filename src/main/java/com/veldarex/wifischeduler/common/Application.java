/*
 * Holds the running application object and a separately supplied Context in static fields, so code
 * without a Context can reach them; instance is set in onCreate, while context stays null until a
 * caller such as a receiver calls setContext.
 */
package com.veldarex.wifischeduler.common;

import android.content.Context;

public class Application extends android.app.Application {

    private static volatile Application instance = null;
    private static volatile Context context = null;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    /**
     * singleton 애플리케이션 객체를 얻는다.
     *
     * @return singleton 애플리케이션 객체
     */
    public static synchronized Application get() {
        return instance;
    }

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        Application.context = context;
    }
}
