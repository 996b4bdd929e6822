/*
 * Checks start-up rules that sit below the screens. It covers PrefsStore reads and writes together
 * with the uuid DeviceIdManager keeps there, ApiClient turning one server reply into success,
 * error or failure, AppsFlyerTracker keeping the first attribution status, and ConfigManager
 * sending the media source and restoring its config after a new process. The backend is started
 * once for the class, and the tracker and backend tests reset the fields they read before acting.
 */
package com.gallarex.mitefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.gallarex.mitefen.api.ApiCallback;
import com.gallarex.mitefen.api.ApiClient;
import com.gallarex.mitefen.base.BaseApplication;
import com.gallarex.mitefen.host.BackendStandIn;
import com.gallarex.mitefen.host.HostApplication;
import com.gallarex.mitefen.model.httpmodel.ConfigModel;
import com.gallarex.mitefen.model.httpmodel.EResult;
import com.gallarex.mitefen.model.httpmodel.User;
import com.gallarex.mitefen.service.AppsFlyerTracker;
import com.gallarex.mitefen.service.ConfigManager;
import com.gallarex.mitefen.service.DeviceIdManager;
import com.gallarex.mitefen.storage.PrefsStore;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class StartRulesTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Host.backend();
    }

    @Test
    public void prefsStoreKeepsEachTypeAndClearCacheDropsTheUuid() {
        PrefsStore store = PrefsStore.getInstance(BaseApplication.getInstance());
        // For missing keys, a string gives the passed default, an int gives 0, and a boolean gives
        // the passed default.
        assertNull(store.getString("k", null));
        assertEquals(0, store.getInt("n"));
        assertTrue(store.getBoolean("b", true));
        store.putString("k", "v1");
        // A second put to the same key replaces the first.
        store.putString("k", "v2");
        store.putInt("n", 7);
        store.putBoolean("b", false);
        assertEquals("v2", store.getString("k", null));
        assertEquals(7, store.getInt("n"));
        assertFalse(store.getBoolean("b", true));

        // getUuid stores its value under mitefen_uuid. clearCache removes that value, so the next
        // call yields a different uuid.
        String uuid = DeviceIdManager.getUuid();
        assertEquals(uuid, store.getString("mitefen_uuid", null));
        DeviceIdManager.clearCache();
        assertNull(store.getString("mitefen_uuid", null));
        assertNotEquals(uuid, DeviceIdManager.getUuid());
    }

    /** What one answer of the server makes of a callback: "success", "error CODE" or "failure". */
    private static String answer(EResult body) {
        // Every callback that fires is recorded, so the size check shows exactly one fired for the
        // reply.
        List<String> seen = new ArrayList<>();
        ApiClient.getInstance().createCallback(new ApiCallback<User>() {
            @Override
            public void onSuccess(User user) {
                seen.add("success " + user.userId);
            }

            @Override
            public void onError(int code, String message) {
                seen.add("error " + code);
            }

            @Override
            public void onFailure() {
                seen.add("failure");
            }
        }, User.class, "/v1/users/0").onResponse(null, Response.success(body));
        assertEquals(1, seen.size());
        return seen.get(0);
    }

    private static EResult eResult(int code, String resultJson) {
        EResult result = new EResult();
        result.code = code;
        // The inner JSON goes into data Base64-encoded with NO_WRAP, so there are no line breaks;
        // null leaves data null.
        result.data = resultJson == null ? null : Base64.encodeToString(resultJson.getBytes(), Base64.NO_WRAP);
        return result;
    }

    @Test
    public void apiClientReportsEachKindOfAnswer() {
        // Both codes 0 with data gives success, and the printed id comes from the inner device_id.
        assertEquals("success d1", answer(eResult(0, "{\"code\":0,\"data\":{\"device_id\":\"d1\"}}")));
        // A nonzero inner code is reported as that error code.
        assertEquals("error 1004", answer(eResult(0, "{\"code\":1004,\"message\":\"no\"}")));
        // Inner code 0 with no data is a failure, and so is data that is not JSON.
        assertEquals("failure", answer(eResult(0, "{\"code\":0}")));
        assertEquals("failure", answer(eResult(0, "not json")));
        // A nonzero outer code reports that code even without data, while a null body is a
        // failure.
        assertEquals("error 5", answer(eResult(5, null)));
        assertEquals("failure", answer(null));
    }

    @Test
    public void theFirstAttributionStatusWins() {
        AppsFlyerTracker tracker = AppsFlyerTracker.getInstance();
        // The status is cleared first so one left by an earlier test cannot decide the checks.
        tracker.afStatus = null;
        // An empty conversion map sets no status.
        tracker.onInstallConversionDataLoaded(Collections.<String, String>emptyMap());
        assertNull(tracker.afStatus);
        tracker.onInstallConversionFailure("offline");
        tracker.handleMessage(null);
        // After the failure, a later Non-organic answer is ignored. Failure is kept and stored
        // under mitefen_af_status.
        tracker.onInstallConversionDataLoaded(Collections.singletonMap("af_status", "Non-organic"));
        assertEquals("Failure", tracker.afStatus);
        assertEquals("Failure", PrefsStore.getInstance(BaseApplication.getInstance()).getString("mitefen_af_status", null));
    }

    @Test
    public void theConfigFetchOfAFreshInstallSendsItsMediaSource() throws Exception {
        AppsFlyerTracker tracker = AppsFlyerTracker.getInstance();
        tracker.afStatus = null;
        BackendStandIn backend = Host.backend();
        // The params are reset so the wait below ends only on a new config request.
        backend.configParams = null;
        Map<String, String> conversion = new HashMap<>();
        conversion.put("af_status", "Non-organic");
        conversion.put("media_source", "ads");
        // A Non-organic conversion leads to a config request whose params carry media_source as
        // media, with aq checked as fou.
        tracker.onInstallConversionDataLoaded(conversion);
        Host.runUntil(() -> backend.configParams != null);
        assertEquals("ads", backend.configParams.get("media").getAsString());
        assertEquals("fou", backend.configParams.get("aq").getAsString());
    }

    @Test
    public void theConfigSurvivesARestart() throws Exception {
        Host.backend().sh = "fou";
        final ConfigModel[] fetched = new ConfigModel[1];
        // The lambda stores the fetched model, and the wait ends once the callback has run.
        ConfigManager.getInstance().fetchConfig(result -> fetched[0] = (ConfigModel) result);
        Host.runUntil(() -> fetched[0] != null);
        // mergeLimitedCount is read from the live config before the restart.
        assertEquals(2, ConfigManager.getInstance().config.mergeLimitedCount);
        // After freshProcess the config read back has sh fou and a week price of $4.99, and with
        // fou the show flag is off.
        HostApplication.freshProcess();
        ConfigModel restored = ConfigManager.getInstance().config;
        assertEquals("fou", restored.sh);
        assertEquals("$4.99", restored.vWeekPrice);
        assertFalse(ConfigManager.getInstance().isShowEnabled());
    }
}
