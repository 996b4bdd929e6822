/*
 * Holds process-wide helpers: a static application context and thread captured by init, a
 * main-looper Handler, and lookups of the app's label, version name and process name.
 * getAppContext returns null until init has run, so init must be called before anything reads the
 * context. The package lookups catch every exception, print it and return null, so callers must
 * handle a null name or version.
 */
package com.gallarex.mitefen.decoration;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

public final class AppUtils {
    private static Context appContext;
    private static Thread mainThread;
    /**
     * Created when the class first loads and bound to the main looper, whichever thread triggers
     * the load.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static Context getAppContext() {
        return appContext;
    }

    private static String getAppLabel(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(packageName, 0);
            return info.applicationInfo.loadLabel(pm).toString();
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public static void init(Context context) {
        appContext = context;
        // Records the thread that calls init, alongside the context.
        mainThread = Thread.currentThread();
    }

    public static String getAppName(Context context) {
        return getAppLabel(context, context.getPackageName());
    }

    private static String getVersionName(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(packageName, 0);
            return info.versionName;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public static String getAppVersion(Context context) {
        return getVersionName(context, context.getPackageName());
    }

    /**
     * Scans the running processes for the one whose pid matches this process; if none matches,
     * null is returned.
     */
    public static String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context
            .getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
            try {
                if (info.pid == pid) {
                    return info.processName;
                }
            } catch (Exception ignored) {
            }
        }
        return null;
    }
}
