/*
 * Sends one analytics event to three SDKs in turn: Umeng gets the string map as given, AppsFlyer
 * gets a copy as an Object map with the application context, and the Facebook logger gets the same
 * pairs in a Bundle. params must not be null, because its keys are iterated.
 */
package com.gallarex.mitefen.decoration;

import android.content.Context;
import android.os.Bundle;

import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.AppEventsLogger;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public final class AnalyticsLogger {
    public static void logEvent(Context context, String eventName, Map<String, String> params) {
        MobclickAgent.onEvent(context, eventName, params);

        Map<String, Object> map = new HashMap<>();
        Bundle bundle = new Bundle();
        for (String key : params.keySet()) {
            String value = params.get(key);
            map.put(key, value);
            bundle.putString(key, value);
        }
        AppsFlyerLib.getInstance().trackEvent(context.getApplicationContext(),
                eventName, map);
        AppEventsLogger.newLogger(context).logEvent(eventName, bundle);
    }
}
