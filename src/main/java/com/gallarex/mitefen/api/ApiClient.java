/*
 * Sends every app request as an encrypted body to a single Retrofit endpoint and turns the
 * encrypted reply back into a typed model. Each request method builds a field map and passes it,
 * with the logical entry path and method, to buildEncryptedBody, which hands them to native code.
 * The method then enqueues postEntry with the User-Agent headers and a callback from
 * createCallback. That callback Base64-decodes and natively decrypts the reply, parses it as a
 * Result of the requested class, and calls onSuccess, onError or onFailure. Each outcome is also
 * logged to analytics with a numeric code by reportApiResult, and most failures are also sent to
 * Umeng error reporting.
 */
package com.gallarex.mitefen.api;

import android.text.TextUtils;
import android.util.Base64;

import com.appsflyer.AppsFlyerLib;
import com.google.gson.Gson;
import com.gallarex.mitefen.base.BaseApplication;
import com.gallarex.mitefen.decoration.AnalyticsLogger;
import com.gallarex.mitefen.model.HomeDataModel;
import com.gallarex.mitefen.model.QuizDataModel;
import com.gallarex.mitefen.model.httpmodel.ConfigModel;
import com.gallarex.mitefen.model.httpmodel.EBody;
import com.gallarex.mitefen.model.httpmodel.EResult;
import com.gallarex.mitefen.model.httpmodel.Order;
import com.gallarex.mitefen.model.httpmodel.ParameterizedTypeImpl;
import com.gallarex.mitefen.model.httpmodel.Result;
import com.gallarex.mitefen.model.httpmodel.User;
import com.gallarex.mitefen.service.DeviceIdManager;
import com.mitefen.encryption.JNIUtils;
import com.umeng.analytics.MobclickAgent;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * APP服务器接口
 * 请求加密
 * 响应解密
 * 自定义用于返回值解析的callback
 * 接口列表
 */
public class ApiClient {
    /**
     * Retrofit proxy created once in the constructor; every request method sends through its
     * postEntry.
     */
    public ApiService api;

    //执行加密
    public static EBody buildEncryptedBody(String entry, String method, Map<String, String> params, Map<String, String> headers) {
        // Draws 32 seeds, each from 0 to 99, from SecureRandom and passes them to the native
        // encryptor with the entry, the method and both flattened maps; the remaining native
        // arguments get an empty string, empty arrays and 0.
        Random random = new SecureRandom();
        int[] seeds = new int[32];
        for (int i = 0; i < 32; i++) {
            seeds[i] = random.nextInt(100);
        }
        String encryptedData = null;
        try {
            // Any exception from the native call is printed and swallowed, which leaves
            // encryptedData null.
            encryptedData = JNIUtils.startEncript(BaseApplication.getInstance(), seeds, "", method, entry, mapToArray(params), mapToArray(headers), new String[0], new int[0], 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        EBody eBody = new EBody();
        // A null or empty result leaves data unset, so the request is still sent with whatever
        // EBody holds by default instead of failing here.
        if (!TextUtils.isEmpty(encryptedData)) eBody.data = encryptedData;
        return eBody;
    }

    /**
     * Flattens a map into alternating key and value slots, so {a=1, b=2} becomes [a, 1, b, 2] in
     * the map's iteration order, which HashMap does not fix; a null or empty map gives a
     * zero-length array.
     */
    private static String[] mapToArray(Map<String, String> map) {
        if (map == null || map.size() == 0) return new String[0];
        String[] array = new String[map.size() * 2];
        int i = 0;
        for (String key : map.keySet()) {
            array[2 * i] = key;
            array[2 * i + 1] = map.get(key);
            i++;
        }
        return array;
    }

    /**
     * Builds the headers for every call; the map is empty when no User-Agent is available.
     */
    public static Map<String, String> getHeaders() {
        Map<String, String> map = new HashMap<>();
        String userAgent = DeviceIdManager.getUserAgent();
        if (!TextUtils.isEmpty(userAgent)) map.put("User-Agent", userAgent);
        return map;
    }

    //执行解密
    public final <T> Callback<EResult> createCallback(final ApiCallback<T> callbackT, final Class<T> clazz, final String entry) {
        // Maps each outcome to one analytics code: 0 for success, inner code plus 100000 for an
        // error inside the decrypted Result, outer code plus 200000 for an error in the EResult,
        // and -1 to -5 for the failure cases below.
        return new Callback<EResult>() {
            @Override
            public final void onResponse(Call<EResult> call, Response<EResult> response) {
                if (response.isSuccessful()) {
                    EResult result = response.body();
                    if (result != null) {
                        // A non-zero outer code and a zero code with empty data both take the else
                        // branch, so code 0 with no data reaches onError(0, message) and is
                        // reported as 200000.
                        if (result.code == 0 && !TextUtils.isEmpty(result.data)) {
                            // The payload is Base64 text, and the decoded bytes go to native code
                            // for decryption before parsing.
                            byte[] temp = Base64.decode(result.data, Base64.DEFAULT);
                            String decryptData = "";
                            // If decoding yields no bytes, decryptData stays empty and the native
                            // decryptor is not called.
                            if (temp != null && temp.length != 0) {
                                byte[] data = JNIUtils.decodeServerData(BaseApplication.getInstance(), temp, temp.length);
                                // new String(data) decodes with the platform default charset.
                                decryptData = new String(data);
                            }
                            Gson gson = new Gson();
                            // Passing clazz as Result's type argument tells Gson which class to
                            // build for the generic data, which the cast to T in onSuccess relies
                            // on.
                            ParameterizedTypeImpl type = new ParameterizedTypeImpl(Result.class, new Class[]{clazz});
                            Result resultModel = null;
                            // A parse exception is swallowed and leaves resultModel null, which
                            // leads to the -2 branch.
                            try {
                                resultModel = gson.fromJson(decryptData, type);
                            } catch (Exception e) {
                            }

                            if (resultModel != null) {
                                // Success needs both code 0 and non-null data; code 0 with null
                                // data falls through to the -1 branch.
                                if (resultModel.code == 0 && resultModel.data != null) {
                                    reportApiResult(0, entry);
                                    callbackT.onSuccess((T) resultModel.data);
                                } else if (resultModel.code != 0) {
                                    MobclickAgent.reportError(BaseApplication.getInstance(), "[" + entry + "][100000]" + result.toString());
                                    // Example: an inner code of 3 is reported as 100003, while
                                    // onError still receives 3.
                                    reportApiResult(resultModel.code + 100000, entry);
                                    callbackT.onError(resultModel.code, resultModel.message);
                                } else {
                                    MobclickAgent.reportError(BaseApplication.getInstance(), "[" + entry + "][-1]" + result.toString());
                                    reportApiResult(-1, entry);
                                    callbackT.onFailure();
                                }
                            } else {
                                // For the user entry, a parse failure is not sent to Umeng, and
                                // reportApiResult logs it as 0 in the generic events.
                                if (!"/v1/users/0".equals(entry))
                                    MobclickAgent.reportError(BaseApplication.getInstance(), "[" + entry + "][-2]" + result.toString());
                                reportApiResult(-2, entry);
                                callbackT.onFailure();
                            }
                        } else {
                            MobclickAgent.reportError(BaseApplication.getInstance(), "[" + entry + "][200000]" + result.toString());
                            // Example: an outer code of 7 is reported as 200007, while onError
                            // receives 7.
                            reportApiResult(result.code + 200000, entry);
                            callbackT.onError(result.code, result.message);
                        }
                    } else {
                        // A successful HTTP response with no body is reported as -3 and not sent
                        // to Umeng.
                        reportApiResult(-3, entry);
                        callbackT.onFailure();
                    }
                } else {
                    // A non-2xx HTTP status is reported as -4 together with the response message.
                    MobclickAgent.reportError(BaseApplication.getInstance(), "[" + entry + "][-4]" + response.message());
                    reportApiResult(-4, entry);
                    callbackT.onFailure();
                }
            }

            @Override
            public final void onFailure(Call<EResult> call, Throwable throwable) {
                // A call its caller cancelled has no answer to report.
                if (call.isCanceled()) return;
                // A transport or conversion failure is reported as -5 together with the exception
                // message.
                MobclickAgent.reportError(BaseApplication.getInstance(), "[" + entry + "][-5]" + throwable.getMessage());
                reportApiResult(-5, entry);
                callbackT.onFailure();
            }
        };
    }

    //上报接口结果：通用事件 + 各接口对应事件
    private static void reportApiResult(int code, String entry) {
        // The generic events map -2 on the user entry to 0, while every other code and every
        // per-entry event keep the real value; for example, a getUser parse failure logs
        // api_result with 0 but api_user with -2.
        Map<String, String> params = new HashMap<>();
        params.put("code", code == -2 && "/v1/users/0".equals(entry) ? "0" : String.valueOf(code));
        AnalyticsLogger.logEvent(BaseApplication.getInstance(), "api_result", params);
        AnalyticsLogger.logEvent(BaseApplication.getInstance(), "api_result_v1", params);
        String event;
        // Entries not listed here reach default and return after only the two generic events.
        switch (entry) {
            case "/v1/users/0":
                event = "api_user";
                break;
            case "/v1/zhipei/juquan":
                event = "api_zhipei";
                break;
            case "/v1/android-orders":
                event = "api_orders";
                break;
            case "/v1/face/detect":
                event = "api_face_detect";
                break;
            case "/v1/user/credential":
                event = "api_photo_credential";
                break;
            case "/v1/face/baby":
                event = "api_face_baby";
                break;
            case "/v1/face/gender":
                event = "api_face_gender";
                break;
            case "/v1/list/home":
                event = "api_list_home";
                break;
            case "/v1/list/quiz":
                event = "api_list_quiz";
                break;
            case "/v1/list/quiz-detail":
                // The quiz detail entry logs its own event here, then falls through to default and
                // returns before the shared logEvent call below.
                logEvent("api_quiz_detail", code);
            default:
                return;
        }
        logEvent(event, code);
    }

    /**
     * Logs one event with a fresh map that holds only the code.
     */
    private static void logEvent(String event, int code) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("code", String.valueOf(code));
        AnalyticsLogger.logEvent(BaseApplication.getInstance(), event, params);
    }

    private ApiClient() {
        // Connect, write and read each time out after 20 seconds; Retrofit delivers a timeout to
        // onFailure, so it is reported as -5.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();
        // The base URL comes from the api.url system property, with a fixed default; Gson
        // serializes EBody to JSON and reads the reply as an EResult.
        api = new Retrofit.Builder()
                .baseUrl(System.getProperty("api.url", "https://api.service.example"))
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build()
                .create(ApiService.class);
    }

    private static ApiClient instance;

    /**
     * Creates the shared client lazily on first use and takes the class lock only while the
     * instance is still null.
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null)
                    instance = new ApiClient();
            }
        }
        return instance;
    }

    public final void getUser(final ApiCallback<User> callback) {
        Map<String, String> params = new HashMap<>();
        String uuid = DeviceIdManager.getUuid();
        if (!TextUtils.isEmpty(uuid)) params.put("device_id", uuid);
        // The device id goes in the params slot and is left out when empty.
        EBody body = buildEncryptedBody("/v1/users/0", "GET", params, null);
        api.postEntry(getHeaders(), body).enqueue(createCallback(callback, User.class, "/v1/users/0"));
    }

    public final void detectBabyFace(String jpegMd5, String rectangle, int uriType, final ApiCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("url", jpegMd5);
        params.put("rectangle", rectangle);
        params.put("type", String.valueOf(uriType));
        // The face fields go in the fourth argument, the headers slot of buildEncryptedBody, with
        // null params; the uri type is sent as its decimal string.
        EBody body = buildEncryptedBody("/v1/face/baby", "POST", null, params);
        api.postEntry(getHeaders(), body).enqueue(createCallback(callback, String.class, "/v1/face/baby"));
    }

    public final void createOrder(String packageName, String productId, String orderId, final ApiCallback<Order> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("product_id", productId);
        // The packageName argument is sent under the token key.
        params.put("token", packageName);
        if (!TextUtils.isEmpty(orderId)) params.put("order_id", orderId);
        BaseApplication application = BaseApplication.getInstance();
        String appsFlyerId = AppsFlyerLib.getInstance().getAppsFlyerUID(application);
        DeviceIdManager deviceIdHelper = DeviceIdManager.getInstance();
        // Read from the DeviceIdManager instance field; this id and the other two are each added
        // only when non-empty.
        String googleAdId = deviceIdHelper.advertisingId;
        String uuid = DeviceIdManager.getUuid();
        if (!TextUtils.isEmpty(appsFlyerId)) params.put("appsflyer_id", appsFlyerId);
        if (!TextUtils.isEmpty(uuid)) params.put("device_id", uuid);
        if (!TextUtils.isEmpty(googleAdId)) params.put("advertising_id", googleAdId);
        // As in the face calls, the order fields travel in the headers argument.
        EBody body = buildEncryptedBody("/v1/android-orders", "POST", null, params);
        api.postEntry(getHeaders(), body).enqueue(createCallback(callback, Order.class, "/v1/android-orders"));
    }

    /**
     * The caller's map is passed unchanged and may be null or empty, since mapToArray handles
     * both.
     */
    public final void getJuquanConfig(Map<String, String> params, final ApiCallback<ConfigModel> callback) {
        EBody body = buildEncryptedBody("/v1/zhipei/juquan", "GET", params, null);
        api.postEntry(getHeaders(), body).enqueue(createCallback(callback, ConfigModel.class, "/v1/zhipei/juquan"));
    }

    public final void getHomeList(final ApiCallback<HomeDataModel> callback) {
        // Sends no fields, so only the entry and the method identify the request.
        EBody body = buildEncryptedBody("/v1/list/home", "GET", null, null);
        api.postEntry(getHeaders(), body).enqueue(createCallback(callback, HomeDataModel.class, "/v1/list/home"));
    }

    public final void getQuizList(final ApiCallback<QuizDataModel> callback) {
        EBody body = buildEncryptedBody("/v1/list/quiz", "GET", null, null);
        api.postEntry(getHeaders(), body).enqueue(createCallback(callback, QuizDataModel.class, "/v1/list/quiz"));
    }

    /**
     * Uses the same fields and layout as detectBabyFace but sends them to the gender entry.
     */
    public final void detectGenderFace(String jpegMd5, String rectangle, int uriType, final ApiCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("url", jpegMd5);
        params.put("rectangle", rectangle);
        params.put("type", String.valueOf(uriType));
        EBody body = buildEncryptedBody("/v1/face/gender", "POST", null, params);
        api.postEntry(getHeaders(), body).enqueue(createCallback(callback, String.class, "/v1/face/gender"));
    }

}
