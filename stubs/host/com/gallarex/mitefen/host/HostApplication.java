/*
 * The host's part of starting the app under Robolectric: as Android does, it creates the content
 * providers that the manifest declares (the Facebook SDK starts in one) before the app's own
 * Application.onCreate, which Robolectric would otherwise run first. And as a new process starts
 * with no static state, it clears the app's singletons and the broadcast manager, which Robolectric
 * keeps from one run to the next.
 */
package com.gallarex.mitefen.host;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.support.v4.content.LocalBroadcastManager;

import com.gallarex.mitefen.base.BaseApplication;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class HostApplication extends BaseApplication {

    private static final String[] SINGLETONS = {"api.ApiClient", "common.BitmapCache", "storage.PrefsStore",
            "decoration.PermissionHelper", "service.UserManager", "service.ConfigManager", "service.AppsFlyerTracker",
            "service.DeviceIdManager", "service.FaceManager", "service.MergeLimiter", "service.S3Uploader"};

    /** Clears the app's static state, as a new process has none. */
    public static void freshProcess() throws Exception {
        // ButterKnife lets clicks through again from a main-looper post that a finished run drops
        Field clicks = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
        // the support library's broadcast manager keeps every receiver registered in it
        Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
        broadcasts.setAccessible(true);
        broadcasts.set(null, null);
        for (String name : SINGLETONS) {
            for (Field field : Class.forName("com.gallarex.mitefen." + name).getDeclaredFields()) {
                // Primitive and final statics keep their values from the last run, unlike a new
                // process.
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers()) && !field.getType().isPrimitive()) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate() {
        try {
            freshProcess();
            ProviderInfo[] providers = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers;
            for (int i = 0; providers != null && i < providers.length; i++) {
                Robolectric.setupContentProvider((Class<ContentProvider>) Class.forName(providers[i].name), providers[i].authority);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
