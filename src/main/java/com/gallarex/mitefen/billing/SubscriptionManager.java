/*
 * Drives the paywall's billing through one PurchaseManager and one OrderUploader. Both purchase
 * and restore turn their billing result into a list of purchases and hand it to upload. Upload
 * resets the uploader's three lists, queues one record per purchase and verifies each record
 * against one shared batch callback. The caller's OnPurchaseResultListener gets false on a billing
 * failure, an empty list or no verified record, and true once the batch reports finished.
 * handleActivityResult and dispose only pass through to the helper.
 */
package com.gallarex.mitefen.billing;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.gallarex.mitefen.decoration.CheckoutTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * The paywall's billing: setup, a subscription purchase and the restore of owned purchases. Each
 * verified purchase is uploaded as an order; once one is recorded the user is VIP and the screens
 * waiting on "br_become_super_user" are told.
 */
public class SubscriptionManager {

    public interface OnPurchaseResultListener {
        void onResult(boolean isSuccess);
    }

    private final Activity activity;
    private final PurchaseManager purchaseManager;
    private final OrderUploader uploader;

    public SubscriptionManager(Activity activity) {
        this.activity = activity;
        // The public key that verifies purchases is not part of this app, so none is given.
        this.purchaseManager = new PurchaseManager(activity, null);
        this.uploader = new OrderUploader(activity);
    }

    public void startSetup(PurchaseManager.QueryListener listener) {
        purchaseManager.helper.startSetup(new BillingSetupListener(purchaseManager, listener));
    }

    /**
     * Logs the checkout first. A successful result with a purchase becomes a one-item list, and
     * anything else becomes an empty list, which upload answers with false.
     */
    public void purchase(final int from, String sku, final OnPurchaseResultListener listener) {
        CheckoutTracker.logCheckout(activity, sku);
        purchaseManager.launchPurchaseFlow(sku, null, new PurchaseManager.PurchaseFlowListener() {
            @Override
            public void onPurchaseResult(IabResult iabResult, Purchase purchase) {
                List<Purchase> purchases = new ArrayList<>();
                if (iabResult.isSuccess() && purchase != null) {
                    purchases.add(purchase);
                }
                upload(from, purchases, listener);
            }

            @Override
            public void onFailure() {
                listener.onResult(false);
            }
        });
    }

    public void restore(final int source, final OnPurchaseResultListener listener) {
        final PurchaseManager.PurchaseResultListener resultListener = new PurchaseManager.PurchaseResultListener() {
            @Override
            public void onPurchaseResult(IabResult iabResult, Inventory inventory) {
                // A null inventory counts as no purchases, so upload reports false instead of
                // throwing.
                upload(source, inventory == null ? new ArrayList<Purchase>() : inventory.getAllPurchases(), listener);
            }

            @Override
            public void onFailure() {
                listener.onResult(false);
            }
        };
        purchaseManager.helper.queryInventoryAsync(new InventoryQueryListener(purchaseManager, resultListener));
    }

    private void upload(int source, List<Purchase> purchases, final OnPurchaseResultListener listener) {
        // With nothing to upload, the user does not become VIP and no broadcast is sent.
        if (purchases.isEmpty()) {
            listener.onResult(false);
            return;
        }
        // The uploader's lists live across calls, so they are emptied before this batch's records
        // are queued; otherwise records from an earlier purchase or restore would be mixed in.
        uploader.successList.clear();
        uploader.failureList.clear();
        uploader.pendingList.clear();
        for (Purchase purchase : purchases) {
            uploader.pendingList.add(purchase.toRecord());
        }
        // One callback serves the whole batch. onFinished sets VIP, broadcasts
        // br_become_super_user and reports true even when the failures list is not empty.
        // onNoneVerified reports false.
        OrderUploader.VerifyCallback batch = new OrderUploader$1(uploader, new OrderUploader.UploadCallback() {
            @Override
            public void onFinished(List<PurchaseRecord> failures) {
                new PrefManager(activity).setVip(true);
                LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("br_become_super_user"));
                listener.onResult(true);
            }

            @Override
            public void onNoneVerified() {
                listener.onResult(false);
            }
        });
        // Each queued record is verified with the same source and batch callback. The loop walks a
        // copy of pendingList rather than the uploader's live list.
        for (PurchaseRecord record : new ArrayList<>(uploader.pendingList)) {
            uploader.verifyPurchase(source, record, batch);
        }
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return purchaseManager.helper.handleActivityResult(requestCode, resultCode, data);
    }

    public void dispose() {
        purchaseManager.helper.dispose();
    }
}
