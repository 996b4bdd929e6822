/*
 * Forwards a finished inventory query, with its result and inventory, to an optional
 * PurchaseResultListener.
 */
package com.gallarex.mitefen.billing;

public final class InventoryQueryListener implements IabHelper.OnInventoryFinishedListener {
    final PurchaseManager manager;
    final PurchaseManager.PurchaseResultListener listener;

    public InventoryQueryListener(PurchaseManager manager, PurchaseManager.PurchaseResultListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public final void onInventoryFinished(IabResult iabResult, Inventory inventory) {
        PurchaseManager.PurchaseResultListener purchaseResultListener = listener;
        // A null listener is allowed, and the result is then dropped.
        if (purchaseResultListener != null) {
            purchaseResultListener.onPurchaseResult(iabResult, inventory);
        }
    }
}
