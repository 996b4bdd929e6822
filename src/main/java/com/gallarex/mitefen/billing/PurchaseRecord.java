package com.gallarex.mitefen.billing;

/**
 * What the backend needs of one owned purchase to record its order.
 */
public class PurchaseRecord {
    public String orderId;
    public String productId;
    public String purchaseToken;

    /**
     * Carries the three purchase fields that Purchase.toRecord fills and the uploader queues.
     */
    public PurchaseRecord(String orderId, String productId, String purchaseToken) {
        this.orderId = orderId;
        this.productId = productId;
        this.purchaseToken = purchaseToken;
    }
}
