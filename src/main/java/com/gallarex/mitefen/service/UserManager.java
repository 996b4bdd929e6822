/*
 * Keeps the current user, loaded from the JSON cached in PrefsStore, and refreshes it from the
 * server with fetchUser. VIP status is not read from the user object but from the billing
 * PrefManager. After a refresh, fetchUser compares that status before and after reloading and
 * sends a local broadcast when it turns on.
 */
package com.gallarex.mitefen.service;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.gallarex.mitefen.api.ApiCallback;
import com.gallarex.mitefen.api.ApiClient;
import com.gallarex.mitefen.base.BaseApplication;
import com.gallarex.mitefen.callback.ResultCallback;
import com.gallarex.mitefen.storage.PrefsStore;
import com.gallarex.mitefen.model.httpmodel.Model;
import com.gallarex.mitefen.model.httpmodel.User;

import com.gallarex.mitefen.billing.PrefManager;

public class UserManager {
    private static UserManager instance;
    private User user;
    /**
     * Builds a new PrefManager on each call and reads its stored VIP flag, so the answer reflects
     * whatever billing has saved at that moment.
     */
    public boolean isVip() {
        Context c = BaseApplication.getGlobalContext();
        boolean b = new PrefManager(c).getVip();
        return b;
    }

    private UserManager() {
        // The cached user is loaded on the first getInstance call; it stays null if nothing is
        // stored.
        loadUser();
    }

    public static UserManager getInstance() {
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    instance = new UserManager();
                }
            }
        }
        return instance;
    }

    /**
     * On success the user is cached before the comparison so that loadUser reads the new data.
     */
    public void fetchUser(final ResultCallback callback) {
        ApiClient.getInstance().getUser(new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                User user = (User) result;
                if (user != null) {
                    PrefsStore.getInstance(BaseApplication.getInstance()).putString("mitefen_user_is_pro", user.toString());
                    boolean wasPayUser = isVip();
                    loadUser();
                    boolean isPayUser = isVip();
                    // The broadcast fires only on a change from not VIP to VIP, so a refresh that
                    // keeps either state sends nothing.
                    if (!wasPayUser && isPayUser) {
                        //if buy completed
                        LocalBroadcastManager mgr = LocalBroadcastManager.getInstance(BaseApplication.getInstance());
                        Intent intent = new Intent("br_become_super_user");
                        mgr.sendBroadcast(intent);
                    }
                }
                if (callback != null) {
                    // The callback gets the user even when it is null, and null on failure or
                    // error.
                    callback.onResult(user);
                }
            }

            @Override
            public void onFailure() {
                if (callback != null) {
                    callback.onResult(null);
                }
            }

            @Override
            public void onError(int statusCode, String msg) {
                if (callback != null) {
                    callback.onResult(null);
                }
            }
        });
    }

    public void loadUser() {
        String json = PrefsStore.getInstance(BaseApplication.getInstance()).getString("mitefen_user_is_pro", null);
        if (!TextUtils.isEmpty(json)) {
            // An empty or missing cache leaves the field unchanged, so an earlier user is kept
            // rather than cleared.
            user = Model.fromJson(json, User.class);
        }
    }
}
