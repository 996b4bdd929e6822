/*
 * Starts an in-app subscription purchase by driving an IabHelper directly. It checks that the
 * helper is usable, marks an async operation as running, requests a buy intent and launches it
 * from the stored activity. Each error after the async flag is set clears the flag and reports an
 * IabResult with a null purchase through onPurchaseResult. Only an exception escaping those steps
 * reaches onFailure.
 */
package com.gallarex.mitefen.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.RemoteException;

/**
 * 支付管理器
 * 购买订阅产品
 */
public final class PurchaseManager {
    public Activity activity;
    public IabHelper helper;
    /**
     * Written by BillingSetupListener from the latest inventory result; false until then.
     */
    public boolean subscribed = false;

    public PurchaseManager(Activity activity, String base64EncodedPublicKey) {
        this.activity = activity;
        helper = new IabHelper(this.activity, base64EncodedPublicKey);
    }

    public interface PurchaseResultListener {
        void onPurchaseResult(IabResult iabResult, Inventory inventory);

        void onFailure();
    }

    public interface QueryListener {
        void onQueryResult(IabResult iabResult);
    }

    public interface PurchaseFlowListener {
        void onPurchaseResult(IabResult iabResult, Purchase purchase);

        void onFailure();
    }

    public final void launchPurchaseFlow(String id, String payload, final PurchaseFlowListener listener) {
        try {
            IabHelper iabHelper = helper;
            final Activity activity = this.activity;
            // Adapts the helper's callback to the caller's listener and drops the result when that
            // listener is null.
            IabHelper.OnPurchaseFinishedListener purchaseFinishedListener = new IabHelper.OnPurchaseFinishedListener() {
                @Override
                public final void onPurchaseFinished(IabResult iabResult, Purchase purchase) {
                    PurchaseFlowListener purchaseFlowListener = listener;
                    if (purchaseFlowListener != null) purchaseFlowListener.onPurchaseResult(iabResult, purchase);
                }
            };
            // A null payload is sent as an empty developer payload.
            String extraData = payload != null ? payload : "";
            // These checks run in this order, and an exception from any of them goes to the outer
            // catch and onFailure.
            iabHelper.checkNotDisposed();
            iabHelper.flagStartAsync("launchPurchaseFlow");
            iabHelper.checkSetupDone("launchPurchaseFlow");
            // The item type is fixed to subs, so this returns -1009 whenever the helper reports no
            // subscription support.
            if ("subs".equals(
                    "subs") &&
                    !iabHelper.subscriptionsSupported) {
                IabResult result = new IabResult(-1009, "Subscriptions are not available.");
                iabHelper.flagEndAsync();
                purchaseFinishedListener.onPurchaseFinished(result, null);
                return;
            }
            try {
                iabHelper.logDebug("Constructing buy intent for " + id + ", item type: subs");
                // Asks the billing service, API version 3, for a buy intent for this package, SKU
                // id and payload.
                Bundle bundle = iabHelper.mService.getBuyIntent(3, iabHelper.mContext.getPackageName(), id, "subs", extraData);
                int responseCode = iabHelper.getResponseCodeFromBundle(bundle);
                // A non-zero response code in the bundle ends the flow with that code.
                if (responseCode != 0) {
                    iabHelper.logError("Unable to buy item, Error response: " + IabHelper.describeResponse(responseCode));
                    iabHelper.flagEndAsync();
                    IabResult result = new IabResult(responseCode, "Unable to buy item");
                    purchaseFinishedListener.onPurchaseFinished(result, null);
                } else {
                    PendingIntent pendingIntent = bundle.getParcelable("BUY_INTENT");
                    iabHelper.logDebug("Launching buy intent for " + id + ". Request code: 1010");
                    // The listener, request code and item type are stored on the helper before the
                    // intent starts.
                    iabHelper.mRequestCode = 1010;
                    iabHelper.mPurchaseListener = purchaseFinishedListener;
                    iabHelper.mPurchasingItemType = "subs";
                    // The purchase result returns to the activity's onActivityResult with request
                    // code 1010, not to this method.
                    activity.startIntentSenderForResult(pendingIntent.getIntentSender(), 1010, new Intent(), 0, 0, 0);
                }
            } catch (IntentSender.SendIntentException e) {
                // Each failure here clears the async flag and reports its own code: -1004 for a
                // send failure, -1001 for a remote failure and -1008 for anything else.
                iabHelper.logError("SendIntentException while launching purchase flow for sku " + id);
                e.printStackTrace();
                iabHelper.flagEndAsync();
                IabResult result = new IabResult(-1004, "Failed to send intent.");
                purchaseFinishedListener.onPurchaseFinished(result, null);
            } catch (RemoteException e) {
                iabHelper.logError("RemoteException while launching purchase flow for sku " + id);
                e.printStackTrace();
                iabHelper.flagEndAsync();
                IabResult result = new IabResult(-1001, "Remote exception while starting purchase flow");
                purchaseFinishedListener.onPurchaseFinished(result, null);
            } catch (Exception e) {
                iabHelper.logError("Unknown error while launching purchase flow for sku " + id);
                e.printStackTrace();
                iabHelper.flagEndAsync();
                IabResult result = new IabResult(-1008, "Unknown error while starting purchase flow");
                purchaseFinishedListener.onPurchaseFinished(result, null);
            }
        } catch (Exception e) {
            // The listener is called here without a null check, so it must be non-null for this
            // path.
            e.printStackTrace();
            listener.onFailure();
        }
    }

}
