/*
 * Holds the remote configuration as a ConfigModel, starting from the copy cached in PrefsStore or
 * from a default model, and replaces it when fetchConfig succeeds. fetchConfig builds its query
 * from the attribution status and media source held by AppsFlyerTracker and from the version of
 * the current config. It then caches the returned model and hands it to the caller. The two flag
 * methods read the current config, so their answers change after a successful fetch.
 */
package com.gallarex.mitefen.service;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.gallarex.mitefen.api.ApiCallback;
import com.gallarex.mitefen.api.ApiClient;
import com.gallarex.mitefen.base.BaseApplication;
import com.gallarex.mitefen.callback.ResultCallback;
import com.gallarex.mitefen.storage.PrefsStore;
import com.gallarex.mitefen.model.httpmodel.ConfigModel;
import com.gallarex.mitefen.model.httpmodel.Model;

import java.util.HashMap;
import java.util.Map;

public class ConfigManager {
    /**
     * Never null after construction: the constructor assigns it on both branches, and onSuccess
     * replaces it only with a non-null model.
     */
    public ConfigModel config;
    private static ConfigManager instance;

    private ConfigManager() {
        String json = PrefsStore.getInstance(BaseApplication.getInstance()).getString("mitefen_config_model", null);
        if (!TextUtils.isEmpty(json)) {
            config = new Gson().fromJson(json, ConfigModel.class);
            config = Model.fromJson(json, ConfigModel.class);
        } else {
            config = new ConfigModel();
        }
    }

    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    public void fetchConfig(final ResultCallback callback) {
        // Only the exact status "Non-organic" counts. Null, "Timeout", "Failure", "Empty" and
        // every other value take the other branch.
        boolean isBuy = "Non-organic".equals(AppsFlyerTracker.getInstance().afStatus);
        Map<String, String> params = new HashMap<>();

        //call ad param
        String adParam = isBuy ? "fou" : "shi";
        params.put("aq", adParam);
        //get media
        String medidSource = AppsFlyerTracker.getInstance().mediaSource;
        if (!TextUtils.isEmpty(medidSource)) {
            params.put("media", medidSource);
        }

        // The version comes from the config currently held, so a fetch that starts from the
        // default model sends no version unless that model carries one.
        if (!TextUtils.isEmpty(config.version)) {
            params.put("version", config.version);
        }

        ApiClient.getInstance().getJuquanConfig(params, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                ConfigModel model = (ConfigModel) result;
                if (model != null) {
                    // The cached string is what the constructor later parses with Model.fromJson,
                    // so ConfigModel.toString has to produce JSON for the cache to survive a
                    // restart.
                    PrefsStore.getInstance(BaseApplication.getInstance()).putString("mitefen_config_model", model.toString());
                    config = model;
                    // checkData runs on the newly assigned config, after it is cached, so the
                    // stored copy is the model as received.
                    config.checkData(BaseApplication.getInstance());
                }
                if (callback != null) {
                    // The callback is called even when the model is null, so callers get a result
                    // on every success response and must handle null.
                    callback.onResult(model);
                }
            }

            @Override
            public void onFailure() {
                if (callback != null) {
                    // Failure and error both report null, so a caller cannot tell them apart from
                    // a null success body.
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

    public boolean isShowEnabled() {
        // Only the exact value "fou" turns this off; any other string enables it. isAdEnabled
        // follows the same rule for aq.
        return !config.sh.equals("fou");
    }

    public boolean isAdEnabled() {
        return !config.aq.equals("fou");
    }
}
