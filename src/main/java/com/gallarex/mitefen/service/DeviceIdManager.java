/*
 * Supplies device identifiers: an advertising id fetched off the main thread and stored, a
 * persistent uuid derived from it, and a user-agent string that embeds that uuid. The uuid and
 * user agent are computed lazily and cached in static fields, and the uuid is also saved in
 * PrefsStore. The advertising id therefore only feeds the uuid if AdvertisingIdTask stored it
 * before the first getUuid call. clearCache drops the stored uuid and both cached strings so the
 * next calls derive them again.
 */
package com.gallarex.mitefen.service;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.gallarex.mitefen.base.BaseApplication;
import com.gallarex.mitefen.callback.ResultCallback;
import com.gallarex.mitefen.decoration.AppUtils;
import com.gallarex.mitefen.decoration.HashUtils;
import com.gallarex.mitefen.storage.PrefsStore;

import java.util.UUID;

public class DeviceIdManager {

    /**
     * Restored from storage in the constructor and replaced by AdvertisingIdTask; it stays null
     * until one of them supplies a value.
     */
    public String advertisingId;
    private Context context;
    private static DeviceIdManager instance;
    private static String uuid;
    private static String userAgent;

    private DeviceIdManager() {
        this.context = BaseApplication.getInstance();
        advertisingId = PrefsStore.getInstance(context).getString("mitefen_advertisingid", null);

    }

    public static DeviceIdManager getInstance() {
        if (instance == null) {
            synchronized (DeviceIdManager.class) {
                if (instance == null) {
                    instance = new DeviceIdManager();
                }
            }
        }
        return instance;
    }

    /**
     * Looks in three places in order: the static field, then storage, then a new MD5 digest. A
     * uuid created while no advertising id is known is random and persisted, so a later
     * advertising id does not change it until clearCache runs.
     */
    public static String getUuid() {
        if (uuid == null) {
            uuid = PrefsStore.getInstance(BaseApplication.getInstance()).getString("mitefen_uuid", null);
            if (TextUtils.isEmpty(uuid)) {
                String advertisingId = DeviceIdManager.getInstance().advertisingId;
                if (!TextUtils.isEmpty(advertisingId)) {
                    // Derived from the advertising id plus a fixed suffix, so the same advertising
                    // id always yields the same uuid, including after clearCache.
                    uuid = HashUtils.stringDigest(advertisingId + "_" + "1000008001", "md5");
                } else {
                    // With no advertising id, a random UUID, Math.random and nanoTime are hashed,
                    // so each new derivation differs.
                    String random = new StringBuilder().append(UUID.randomUUID().toString()).append(Math.random()).append(System.nanoTime()).append("_").append("1000008001").toString();
                    uuid = HashUtils.stringDigest(random, "md5");
                }
                PrefsStore.getInstance(BaseApplication.getInstance()).putString("mitefen_uuid", uuid);
            }
        }
        return uuid;
    }

    public static String getUserAgent() {
        if (userAgent == null) {
            String version = AppUtils.getAppVersion(BaseApplication.getInstance());
            String uuid = getUuid();
            String orgAgent = System.getProperty("http.agent");
            // Produces "<http.agent> android/<fixed name>/<fixed id>/<app version>/<uuid>".
            // Because it calls getUuid, building it also creates and stores the uuid if none
            // exists.
            userAgent = String.format("%s android/%s/%s/%s/%s", orgAgent, "FutureFace", "1000008001", version, uuid);
        }
        return userAgent;
    }

    /**
     * A non-static inner class, so it is created through an instance, for example
     * DeviceIdManager.getInstance().new AdvertisingIdTask(callback), and reads the outer context.
     */
    public final class AdvertisingIdTask extends AsyncTask {
        ResultCallback callback;

        public AdvertisingIdTask(ResultCallback callback) {
            this.callback = callback;
        }

        /**
         * getAdvertisingIdInfo blocks and throws when called on the main thread, which is why it
         * runs from doInBackground. On any exception a random MD5 digest is returned instead, and
         * it is then stored as the advertising id and later feeds getUuid.
         */
        private String fetchAdvertisingId() {
            try {
                AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                return adInfo.getId();
            } catch (Exception e) {
                e.printStackTrace();
                String random = new StringBuilder().append(UUID.randomUUID().toString()).append(Math.random()).append(System.nanoTime()).toString();
                return HashUtils.stringDigest(random, "md5");
            }
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return fetchAdvertisingId();
        }

        @Override
        protected void onPostExecute(Object result) {
            // Runs on the main thread. Only a non-empty id is kept in the singleton and in
            // storage, but the callback receives the result either way, including null.
            super.onPostExecute(result);
            String advertisingId = (String) result;

            if (!TextUtils.isEmpty(advertisingId)) {
                DeviceIdManager.getInstance().advertisingId = advertisingId;
                PrefsStore.getInstance(context).putString("mitefen_advertisingid", advertisingId);
            }
            if (callback != null) {
                callback.onResult(advertisingId);
            }
        }
    }

    /**
     * Deletes the uuid row from the store's cache table and clears both static caches. The
     * advertising id stays, so if it is set the next getUuid rebuilds the same value.
     */
    public static void clearCache() {
        PrefsStore.getInstance(BaseApplication.getInstance()).database
                .delete("cache_table",  "cache_key = ? ", new String[]{"mitefen_uuid"});
        uuid = null;
        userAgent = null;
    }
}
