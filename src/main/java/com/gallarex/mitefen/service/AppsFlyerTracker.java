/*
 * Receives the AppsFlyer install-conversion callbacks and reduces them to a single attribution
 * status, kept in memory and in PrefsStore so it is decided once per install. Conversion data, a
 * conversion failure or a message delivered to the Handler callback each try to set the status
 * through recordStatus. Whichever arrives first wins, and the later ones return early because
 * afStatus is no longer empty. Setting the status logs an analytics event and then starts
 * ConfigManager.fetchConfig with the shared callback field, which reads afStatus and mediaSource
 * back from this singleton to build its request.
 */
package com.gallarex.mitefen.service;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.appsflyer.AppsFlyerConversionListener;
import com.gallarex.mitefen.base.BaseApplication;
import com.gallarex.mitefen.callback.ResultCallback;
import com.gallarex.mitefen.decoration.AnalyticsLogger;
import com.gallarex.mitefen.decoration.LogTag;
import com.gallarex.mitefen.storage.PrefsStore;

import java.util.HashMap;
import java.util.Map;

public class AppsFlyerTracker implements Handler.Callback, AppsFlyerConversionListener {
    /**
     * Empty until a status is recorded. It is restored from storage in the constructor, so a
     * status saved on an earlier launch makes every callback here return without changes.
     */
    public String afStatus;
    /**
     * Reference time in milliseconds for the duration event. It is only read in this class, so it
     * has to be set before conversion data arrives for the duration to mean anything.
     */
    public long startTime;
    /**
     * Package-private so ConfigManager can send it as the media parameter; it is restored from
     * storage like afStatus.
     */
    String mediaSource;
    private LogTag logger = LogTag.of(getClass());
    private static AppsFlyerTracker instance;
    public Handler handler;
    /**
     * Passed to fetchConfig when the status is recorded; it may be null, since fetchConfig checks
     * for null before every use.
     */
    public ResultCallback callback;
    public BaseApplication application;


    private AppsFlyerTracker() {
        application = BaseApplication.getInstance();
        afStatus = PrefsStore.getInstance(application).getString("mitefen_af_status", null);
        mediaSource = PrefsStore.getInstance(application).getString("mitefen_af_media", null);
    }

    /**
     * Lazily creates the one instance under a class lock; the second null check stops two threads
     * that both saw null from each building one.
     */
    public static AppsFlyerTracker getInstance() {
        if (instance == null) {
            synchronized (AppsFlyerTracker.class) {
                if (instance == null) {
                    instance = new AppsFlyerTracker();
                }
            }
        }
        return instance;
    }

    /**
     * Keeps only the first status. The field is assigned before fetchConfig runs because
     * fetchConfig reads afStatus to choose its ad parameter; fetching first would send the request
     * as if no status existed.
     */
    private void recordStatus(String status) {
        if (!TextUtils.isEmpty(afStatus)) {
            return;
        }
        afStatus = status;
        PrefsStore.getInstance(application).putString("mitefen_af_status", status);
        Map<String, String> eventValues = new HashMap();
        eventValues.put("af_status", status);
        AnalyticsLogger.logEvent(application, "appsflyer_track_status", eventValues);
        //fetch config
        ConfigManager.getInstance().fetchConfig(callback);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Any message reaching this callback counts as a timeout, which recordStatus ignores if
        // real data or a failure already set the status. Returning false lets the Handler's own
        // handleMessage run as well.
        recordStatus("Timeout");
        return false;
    }

    @Override
    public void onInstallConversionDataLoaded(Map<String, String> conversionData) {
        // A persisted flag makes the timing event fire once per install, even when the status was
        // already known from an earlier launch.
        if (!PrefsStore.getInstance(application).getBoolean("tesyya_af_f_time", false)) {
            PrefsStore.getInstance(application).putBoolean("tesyya_af_f_time", true);
            //af回调时间
            long fetchedTime = System.currentTimeMillis();
            // Integer division truncates to whole seconds, for example 12,750 ms after startTime
            // gives 12.
            long duration = (fetchedTime - startTime) / 1000;
            Map<String, String> eventValues = new HashMap();
            eventValues.put("af_status_time", String.valueOf((int) duration));
            AnalyticsLogger.logEvent(application, "appsflyer_track_time", eventValues);
        }

        if (!TextUtils.isEmpty(afStatus)) {
            return;
        }
        // Null or empty data sets no status, which leaves the timeout or failure path free to
        // record one later.
        if (conversionData == null || conversionData.isEmpty()) {
            return;
        }
        String status = conversionData.get("af_status");
        // A missing or empty af_status value is stored as "Empty", so the status still gets fixed
        // and the config fetch still happens.
        if (TextUtils.isEmpty(status)) {
            status = "Empty";
        }

        // The media source is saved before the status is recorded, so the config fetch triggered
        // there sends it.
        String source = conversionData.get("media_source");
        if (!TextUtils.isEmpty(source)) {
            mediaSource = source;
            PrefsStore.getInstance(application).putString("mitefen_af_media", source);
        }
        recordStatus(status);
    }

    @Override
    public void onInstallConversionFailure(String errorMessage) {
        // Once a status exists a failure is neither logged nor recorded.
        if (!TextUtils.isEmpty(afStatus)) {
            return;
        }
        Map<String, String> eventValues = new HashMap();
        // A null or empty error message is logged as "empty" so the event always carries a value.
        if (TextUtils.isEmpty(errorMessage)) {
            eventValues.put("failure_status", "empty");
        } else {
            eventValues.put("failure_status", errorMessage);
        }
        AnalyticsLogger.logEvent(application, "appsflyer_track_failure", eventValues);
        recordStatus("Failure");
    }

    @Override
    public void onAppOpenAttribution(Map<String, String> map) {
    }

    @Override
    public void onAttributionFailure(String s) {
    }
}
