/*
 * Logs a Facebook initiated-checkout event for a SKU, with the SKU's configured price as the event
 * value and its id, configured type, a count of one and USD as parameters. Price and type are read
 * from the config that ConfigManager holds at call time.
 */
package com.gallarex.mitefen.decoration;

import android.content.Context;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;

import com.gallarex.mitefen.model.httpmodel.ConfigModel;
import com.gallarex.mitefen.service.ConfigManager;

public final class CheckoutTracker {
    public static void logCheckout(Context context, String sku) {
        ConfigModel config = ConfigManager.getInstance().config;
        float price = config.getPriceOfSku(context, sku);
        String type = config.getTypeOfSku(context, sku);
        Bundle bundle = new Bundle();
        bundle.putString("fb_content_id", sku);
        bundle.putString("fb_content_type", type);
        bundle.putInt("fb_num_items", 1);
        bundle.putInt("fb_payment_info_available", 1);
        bundle.putString("fb_currency", "USD");
        AppEventsLogger.newLogger(context).logEvent("fb_mobile_initiated_checkout", price, bundle);
    }
}
