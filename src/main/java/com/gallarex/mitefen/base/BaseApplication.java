/*
 * Starts the app by recording the global context and singleton. Only in the main process does it
 * go on to activate Facebook app events, obtain an advertising id or fetch the user, and wait for
 * tracker data. A callback stored on AppsFlyerTracker marks parameters as loaded, persisting the
 * flag in PrefsStore and broadcasting br_params_loaded locally. When the tracker has no status
 * yet, a delayed message is scheduled on a handler backed by the tracker. Otherwise the config
 * fetch starts with that same callback.
 */
package com.gallarex.mitefen.base;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.facebook.appevents.AppEventsLogger;
import com.gallarex.mitefen.callback.ResultCallback;
import com.gallarex.mitefen.common.ExecutorHolder;
import com.gallarex.mitefen.decoration.AppUtils;
import com.gallarex.mitefen.service.AppsFlyerTracker;
import com.gallarex.mitefen.service.ConfigManager;
import com.gallarex.mitefen.service.DeviceIdManager;
import com.gallarex.mitefen.service.UserManager;
import com.gallarex.mitefen.storage.PrefsStore;

public class BaseApplication extends Application {
    static Context applicationContext;
    private static BaseApplication instance;

    public static Context getGlobalContext() {
        return applicationContext;
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    /**
     * Starts from the stored mitefen_params_done flag and is set to true by the tracker callback.
     */
    public boolean paramsLoaded;
    public boolean initialized;

    @Override
    public void onCreate() {
        super.onCreate();
        applicationContext = getApplicationContext();

        AppUtils.init(this);
        // Set after AppUtils.init, so getInstance still returns null for any code that init runs.
        instance = this;

        String currentProcessName = AppUtils.getCurrentProcessName(this);

        // the remaining start-up work only runs in the main process
        if (TextUtils.isEmpty(currentProcessName) || !currentProcessName.equals(getPackageName())) {
            return;
        }

        AppEventsLogger.activateApp(this);

        // With no advertising id yet, the id is fetched on the shared executor and the user fetch
        // waits for its callback. Otherwise the user is fetched straight away.
        if (TextUtils.isEmpty(DeviceIdManager.getInstance().advertisingId)) {
            DeviceIdManager deviceIdManager = DeviceIdManager.getInstance();
            deviceIdManager.new AdvertisingIdTask(new AdvertisingIdCallback(this))
                    .executeOnExecutor(ExecutorHolder.executor, new Void[0]);
        } else {
            UserManager.getInstance().fetchUser(null);
        }

        paramsLoaded = PrefsStore.getInstance(this).getBoolean("mitefen_params_done", false);

        AppsFlyerTracker tracker = AppsFlyerTracker.getInstance();
        tracker.callback = new ResultCallback() {
            @Override
            public void onResult(Object result) {
                // Once the flag is true, in memory or from prefs, later results change nothing and
                // no further broadcast is sent.
                if (!paramsLoaded) {
                    paramsLoaded = true;
                    PrefsStore.getInstance(BaseApplication.getInstance()).putBoolean("mitefen_params_done", true);

                    LocalBroadcastManager.getInstance(instance)
                            .sendBroadcast(new Intent("br_params_loaded"));
                }
            }
        };

        // no data yet: the tracker handles message 0 after 15 seconds
        if (TextUtils.isEmpty(tracker.afStatus)) {
            tracker.handler = new Handler(tracker);
            tracker.handler.sendEmptyMessageDelayed(0, 15000L);
            tracker.startTime = System.currentTimeMillis();
            return;
        }
        ConfigManager.getInstance().fetchConfig(tracker.callback);
    }

    static final class AdvertisingIdCallback implements ResultCallback {

        final BaseApplication application;

        AdvertisingIdCallback(BaseApplication application) {
            this.application = application;
        }

        @Override
        public final void onResult(Object result) {
            // A String result clears the DeviceIdManager cache; the user is fetched for any
            // result, null included.
            if (result != null) {
                if (result instanceof String) {
                    DeviceIdManager.clearCache();
                }
            }
            UserManager.getInstance().fetchUser(null);
        }
    }
}
