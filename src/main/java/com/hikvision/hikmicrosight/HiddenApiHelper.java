package com.hikvision.hikmicrosight;

import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class HiddenApiHelper {

    // Marks the hidden API warning as already shown so Android 9 does not display its dialog.
    private static void bypassHiddenApiWarning() {
        try {
            // The two try blocks are independent: a failure here is printed and the second block
            // still runs.
            Class.forName("android.content.pm.PackageParser$Package")
                    .getDeclaredConstructor(String.class)
                    .setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class<?> cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            // currentActivityThread is static, so invoke takes null as the target and returns the
            // process's ActivityThread, on whose mHiddenApiWarningShown field the flag is then
            // set.
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any failure inside is caught and printed, so callers never see an exception from this call.
     */
    public static void hideWarningDialog() {
        // Exact comparison: only API level 28 runs the reflection, and every other level returns
        // immediately.
        if (Build.VERSION.SDK_INT == 28) {
            String msg = "hideWarningDialog: " + Build.VERSION.SDK_INT;
            bypassHiddenApiWarning();
        }
    }

}
