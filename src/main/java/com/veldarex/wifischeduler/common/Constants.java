package com.veldarex.wifischeduler.common;

/**
 * DAYS index 0 is Sunday, matching Calendar.DAY_OF_WEEK minus one in AlarmReceiver.
 */
public class Constants {
    public static boolean IS_DEBUG = true;

    public static String NOTI_TITLE_ON = "Wifi On";
    public static String NOTI_TITLE_OFF = "Wifi Off";

    // Bit flags for Sunday through Saturday
    public static int[] DAYS = {1, 2, 4, 8, 16, 32, 64};
}
