/*
 * Parses one purchase's JSON into its order id, product id and token, and turns it into the
 * PurchaseRecord that the order upload sends.
 */
package com.gallarex.mitefen.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One purchase as the billing service describes it in its INAPP_PURCHASE_DATA JSON.
 */
public class Purchase {
    String orderId;
    String productId;
    String purchaseToken;

    public Purchase(String jsonPurchaseInfo) throws JSONException {
        JSONObject o = new JSONObject(jsonPurchaseInfo);
        orderId = o.optString("orderId");
        productId = o.optString("productId");
        // The token is read from "token" first and then from "purchaseToken"; with neither key
        // present, optString yields an empty string.
        purchaseToken = o.optString("token", o.optString("purchaseToken"));
    }

    public PurchaseRecord toRecord() {
        return new PurchaseRecord(orderId, productId, purchaseToken);
    }
}
