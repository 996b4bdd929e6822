/*
 * Relays an inventory result from the billing helper. It first records on the PurchaseManager
 * whether the result succeeded, then passes the result to an optional query listener.
 */
package com.gallarex.mitefen.billing;

public final class BillingSetupListener implements IabHelper.OnInventoryListener {
    final PurchaseManager manager;
    final PurchaseManager.QueryListener listener;

    public BillingSetupListener(PurchaseManager manager, PurchaseManager.QueryListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public final void onInventoryResult(IabResult iabResult) {
        // The subscribed flag is set even when no listener is attached.
        manager.subscribed = iabResult.isSuccess();
        PurchaseManager.QueryListener queryListener = listener;
        if (queryListener != null) {
            queryListener.onQueryResult(iabResult);
        }
    }
}
