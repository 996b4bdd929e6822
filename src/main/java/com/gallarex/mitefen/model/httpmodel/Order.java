/*
 * Purchase record with order, product and transaction ids; @Keep preserves the field names that
 * Gson reads by reflection.
 */
package com.gallarex.mitefen.model.httpmodel;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class Order extends Model {
    @SerializedName("order_id")
    public String orderId;

    @SerializedName("product_id")
    public String productId;

    @SerializedName("transaction_id")
    public String transactionId;
}
