/*
 * Uploads a purchase to the server for verification and turns the server's reply into a
 * VerifyCallback outcome. verifyPurchase sends the record's order id, product id and purchase
 * token through ApiClient.createOrder. Each of the three reply paths first logs an
 * iap_upload_order_result analytics event, then calls the callback if one was given. The
 * package-visible lists are state shared with OrderUploader$1, which appends to the success and
 * failure lists and compares their total with the pending list's size, so one uploader instance
 * accumulates results across calls.
 */
package com.gallarex.mitefen.billing;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import com.facebook.appevents.AppEventsLogger;

import com.gallarex.mitefen.api.ApiCallback;
import com.gallarex.mitefen.api.ApiClient;
import com.gallarex.mitefen.decoration.AnalyticsLogger;
import com.gallarex.mitefen.model.httpmodel.ConfigModel;
import com.gallarex.mitefen.service.ConfigManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class OrderUploader {
    /**
     * Nothing in this class clears these lists, so results from earlier calls on the same instance
     * still count toward the batch total.
     */
    List<PurchaseRecord> successList = new ArrayList<>();
    List<PurchaseRecord> failureList = new ArrayList<>();
    List<PurchaseRecord> pendingList = new ArrayList<>();
    Context context;

    public OrderUploader(Context context) {
        this.context = context;
    }
    /**
     * With a null callback, only analytics are logged. A source of 0 skips the source and purchase
     * events that a successful reply otherwise logs.
     */
    public final void verifyPurchase(int source, final PurchaseRecord record,
                                final VerifyCallback callback) {
        ApiClient.getInstance().createOrder(record.orderId, record.productId,
            record.purchaseToken, new ApiCallback() {
                @Override
                public final void onFailure() {
                    Map<String, String> map = new HashMap<>();
                    map.put("result", "failed");
                    AnalyticsLogger.logEvent(context, "iap_upload_order_result", map);
                    if (callback != null) {
                        // A failure with no server reply is reported as code -1 with the message
                        // unknown.
                        callback.onFailure(record, -1, new Exception("unknown"));
                    }
                }

                @Override
                public final void onError(int code, String message) {
                    Map<String, String> map = new HashMap<>();
                    map.put("result", "code=" + code + ",message="
                        + message);
                    AnalyticsLogger.logEvent(context, "iap_upload_order_result", map);
                    // Error code 2001 is passed on as a success, but because this is the error
                    // path, no source or purchase event is logged for it.
                    if (2001 == code) {
                        if (callback != null) {
                            callback.onSuccess(record);
                        }
                    } else if (callback != null) {
                        // A null or empty server message is replaced by unknown, so the exception
                        // passed on here always has text.
                        if (!TextUtils.isEmpty(message)) {
                            callback.onFailure(record, code, new Exception(message));
                        } else {
                            callback.onFailure(record, code, new Exception("unknown"));
                        }
                    }
                }

                @Override
                public final void onSuccess(Object result) {
                    Map<String, String> map = new HashMap<>();
                    map.put("result", "success");
                    AnalyticsLogger.logEvent(context, "iap_upload_order_result", map);
                    if (callback != null) {
                        callback.onSuccess(record);
                    }
                    if (source != 0) {
                        Map<String, String> map2 = new HashMap<>();
                        map2.put("source", String.valueOf(source));
                        AnalyticsLogger.logEvent(context, "buy_vip_source", map2);
                        String productId = record.productId;
                        ConfigModel config = ConfigManager.getInstance().config;
                        float price = config.getPriceOfSku(context, productId);
                        Bundle bundle = new Bundle();
                        bundle.putString("fb_content_id", productId);
                        bundle.putInt("fb_num_items", 1);
                        bundle.putString("fb_content_type", config.getTypeOfSku(context, productId));
                        AppEventsLogger logger = AppEventsLogger.newLogger(context);
                        // new BigDecimal(float) keeps the float's exact binary value, so a price
                        // of 4.99f is logged as 4.9899997711181640625.
                        BigDecimal amount = new BigDecimal(price);
                        // The currency is fixed at USD whatever the device locale.
                        Currency currency = Currency.getInstance("USD");
                        logger.logPurchase(amount, currency, bundle);
                    }
                }
            });
    }

    /**
     * Each reply path of verifyPurchase calls one of these methods, and only when a callback was
     * given.
     */
    public interface VerifyCallback {
        void onSuccess(PurchaseRecord record);

        void onFailure(PurchaseRecord record, int code, Exception ex);
    }

    /**
     * onFinished receives the records that failed and is used when at least one record verified;
     * onNoneVerified is used when none did.
     */
    public interface UploadCallback {
        void onFinished(List<PurchaseRecord> failures);

        void onNoneVerified();
    }
}
