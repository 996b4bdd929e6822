/*
 * Stand-in for the AppsFlyer SDK, which the registry does not serve. There is no attribution server
 * here, so it reports no conversion data, and events go nowhere.
 */
package com.appsflyer;

import android.content.Context;

import java.util.Map;
import java.util.UUID;

public class AppsFlyerLib {
    private static final AppsFlyerLib instance = new AppsFlyerLib();
    /**
     * Random per process; AppsFlyer's UID persists across launches.
     */
    private final String uid = UUID.randomUUID().toString();

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
    }

    public String getAppsFlyerUID(Context context) {
        return uid;
    }
}
