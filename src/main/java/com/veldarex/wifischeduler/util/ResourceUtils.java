/*
 * Looks up resource ids by name and resource type inside the app's own package, and loads bitmaps,
 * strings and integers through those ids. Each typed getter passes its type name to getIdentifier,
 * which returns 0 when the name is not found or the lookup fails.
 */
package com.veldarex.wifischeduler.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ResourceUtils {

    public static int getMipmapResId(Context context, String xmlResName) {
        return getIdentifier(context, xmlResName, "mipmap");
    }
    
    public static int getDrawableResId(Context context, String xmlResName) {
        return getIdentifier(context, xmlResName, "drawable");
    }

    public static Bitmap getBitmapFromResource(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    public static Bitmap getBitmapFromResource(Context context, String xmlResName) {
        // A name with no drawable maps to id 0, and decodeResource returns null when the image
        // cannot be loaded.
        return BitmapFactory.decodeResource(context.getResources(), getDrawableResId(context, xmlResName));
    }
    
    public static int getLayoutResId(Context context, String xmlResName) {
        return getIdentifier(context, xmlResName, "layout");
    }

    public static int getStringResId(Context context, String xmlResName) {
        return getIdentifier(context, xmlResName, "string");
    }
    
    public static int getIdResId(Context context, String xmlResName) {
        return getIdentifier(context, xmlResName, "id");
    }
    
    public static int getDimenResId(Context context, String xmlResName) {
        return getIdentifier(context, xmlResName, "dimen");
    }
    
    public static int getArrayResId(Context context, String xmlResName) {
        return getIdentifier(context, xmlResName, "array");
    }

    /**
     * For "app_name" with defType "string" this returns the id of that string in the context's
     * package; an unknown name gives 0, and any exception from the lookup also leaves 0.
     */
    private static int getIdentifier(Context context, String xmlResName, String defType) {
        int iden = 0;
        try {
            Resources res = context.getResources();
            iden = res.getIdentifier(xmlResName, defType, context.getPackageName());
        } catch (Exception e) {
        }
        return iden;
    }

    /************************************************************************************
     * res/values/string.xml file에서 문자열 값을 가져오는 메소드
     ************************************************************************************/
    public static String getString(Context context, String xmlResName, Object ... formatArgs) {
        // A name with no string resource gives id 0, and Context.getString then throws
        // Resources.NotFoundException instead of returning a value; formatArgs fill the string's
        // format specifiers.
        return context.getString(getStringResId(context, xmlResName), formatArgs);
    }

    public static int getInteger(Context context, String xmlResName) {
        return context.getResources().getInteger(getIdentifier(context, xmlResName, "integer"));
    }
}
