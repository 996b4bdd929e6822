/*
 * startSetup binds the Play billing service and, once connected, records whether subscriptions are
 * supported and marks setup as done. queryInventoryAsync then reads the owned subscriptions
 * directly on the caller's thread, keeping only those whose signatures verify.
 * handleActivityResult completes a pending purchase only when the request code matches and a
 * purchase listener is waiting, and it clears that listener before reporting. The mDisposed,
 * mSetupDone and mAsyncInProgress flags guard the order of calls, and dispose unbinds the service
 * and ends all use of the helper.
 */
package com.gallarex.mitefen.billing;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;

/**
 * The in-app billing helper: binds the Play billing service, reports whether subscriptions are
 * supported, queries owned purchases and finishes a purchase flow. A purchase counts only when its
 * signature verifies against the app's public key; without a key nothing verifies.
 */
public class IabHelper {
    private static final String TAG = "IabHelper";

    /**
     * This receives the outcome of startSetup, success or failure.
     */
    public interface OnInventoryListener {
        void onInventoryResult(IabResult iabResult);
    }

    /**
     * The inventory is null whenever the result is not success.
     */
    public interface OnInventoryFinishedListener {
        void onInventoryFinished(IabResult iabResult, Inventory inventory);
    }

    /**
     * The purchase is null unless the result code is 0.
     */
    public interface OnPurchaseFinishedListener {
        void onPurchaseFinished(IabResult iabResult, Purchase purchase);
    }

    Context mContext;
    IInAppBillingService mService;
    ServiceConnection mServiceConn;
    /**
     * This becomes true once the service answers isBillingSupported, whatever that answer is, and
     * goes back to false in dispose.
     */
    boolean mSetupDone;
    boolean mDisposed;
    /**
     * Together with mAsyncOperation, this allows one operation at a time; flagStartAsync throws
     * while another is marked in progress.
     */
    boolean mAsyncInProgress;
    String mAsyncOperation = "";
    boolean subscriptionsSupported;
    int mRequestCode;
    String mPurchasingItemType;
    OnPurchaseFinishedListener mPurchaseListener;
    /**
     * This is a base64-encoded X.509 public key; when it is null or empty, verifyPurchase rejects
     * every purchase.
     */
    private final String mSignatureBase64;

    public IabHelper(Activity activity, String base64PublicKey) {
        // Only the application context is kept, so the bound service holds no reference to the
        // activity.
        mContext = activity.getApplicationContext();
        mSignatureBase64 = base64PublicKey;
    }

    public void startSetup(final OnInventoryListener listener) {
        checkNotDisposed();
        // A second startSetup after a connection has answered throws; after a failed bind, calling
        // it again is allowed.
        if (mSetupDone) throw new IllegalStateException("IAB helper is already set up.");
        mServiceConn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // A connection that completes after dispose is ignored and no listener is called.
                if (mDisposed) return;
                mService = IInAppBillingService.Stub.asInterface(service);
                IabResult result;
                try {
                    if (mService == null) {
                        result = new IabResult(3, "Billing service unavailable on device.");
                    } else {
                        // This asks, at billing API version 3, about the "subs" item type; a
                        // response of 0 means subscriptions are supported.
                        int response = mService.isBillingSupported(3, mContext.getPackageName(), "subs");
                        subscriptionsSupported = response == 0;
                        // Setup counts as done even when subscriptions are not supported, so the
                        // caller must check the result code, not just readiness.
                        mSetupDone = true;
                        result = new IabResult(response, subscriptionsSupported ? "Setup successful." : "Subscriptions not available.");
                    }
                } catch (Exception e) {
                    // Any exception from the service call is reported as -1001 rather than thrown
                    // to the caller.
                    result = new IabResult(-1001, "RemoteException while setting up in-app billing.");
                }
                if (listener != null) listener.onInventoryResult(result);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                mService = null;
            }
        };
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        // When binding fails, the listener is called right away, before startSetup returns;
        // otherwise it is called later from onServiceConnected.
        if (!mContext.bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE)) {
            mServiceConn = null;
            if (listener != null) listener.onInventoryResult(new IabResult(3, "Billing service unavailable on device."));
        }
    }

    /**
     * Reads the owned subscriptions; those whose signature does not verify are left out.
     */
    public void queryInventoryAsync(OnInventoryFinishedListener listener) {
        IabResult result;
        Inventory inventory = null;
        try {
            // The checks throw inside the try, so a disposed, unready or busy helper is reported
            // to the listener as -1001 instead of being thrown.
            checkNotDisposed();
            checkSetupDone("queryInventory");
            flagStartAsync("refresh inventory");
            // This call runs on the caller's thread; the continuation token is passed as null and
            // no token in the reply is followed.
            Bundle owned = mService.getPurchases(3, mContext.getPackageName(), "subs", null);
            int response = getResponseCodeFromBundle(owned);
            if (response != 0) {
                result = new IabResult(response, "Error refreshing inventory (querying owned items).");
            } else {
                inventory = new Inventory();
                ArrayList<String> data = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                ArrayList<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                // Signatures are paired with purchases by index; a missing data list yields an
                // empty inventory that is still reported as success.
                for (int i = 0; data != null && i < data.size(); i++) {
                    if (verifyPurchase(data.get(i), signatures.get(i))) {
                        inventory.purchases.add(new Purchase(data.get(i)));
                    } else {
                        logError("Purchase signature verification failed: " + data.get(i));
                    }
                }
                // The refresh is reported as successful even when some purchases were dropped for
                // failing verification.
                result = new IabResult(0, "Inventory refresh successful.");
            }
        } catch (Exception e) {
            result = new IabResult(-1001, "Error refreshing inventory: " + e.getMessage());
        }
        // The busy flag is cleared on every path, including the error paths above.
        flagEndAsync();
        if (listener != null) listener.onInventoryFinished(result, inventory);
    }

    /**
     * Finishes the purchase flow that PurchaseManager started; false when the result is not ours.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning false tells the caller the result belongs to someone else, and no listener is
        // called.
        if (requestCode != mRequestCode || mPurchaseListener == null) return false;
        flagEndAsync();
        IabResult result;
        Purchase purchase = null;
        // A missing intent counts as response 6, which describeResponse gives as "Error".
        int responseCode = data == null ? 6 : getResponseCodeFromIntent(data);
        // Both conditions are needed: RESULT_OK paired with a nonzero response, for example 7,
        // falls to the last branch.
        if (resultCode == Activity.RESULT_OK && responseCode == 0) {
            String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
            String signature = data.getStringExtra("INAPP_DATA_SIGNATURE");
            if (!verifyPurchase(purchaseData, signature)) {
                result = new IabResult(-1003, "Signature verification failed.");
            } else {
                try {
                    purchase = new Purchase(purchaseData);
                    result = new IabResult(0, "Success");
                } catch (Exception e) {
                    result = new IabResult(-1002, "Failed to parse purchase data.");
                }
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            result = new IabResult(-1005, "User canceled.");
        } else {
            // A nonzero service code is passed through as it stands, so RESULT_OK with code 7
            // reports 7; a zero code with an unexpected result code becomes -1006.
            result = new IabResult(responseCode != 0 ? responseCode : -1006, "Problem purchasing item.");
        }
        OnPurchaseFinishedListener listener = mPurchaseListener;
        // The listener is cleared before the callback, so a repeated result with the same request
        // code returns false instead of reporting twice.
        mPurchaseListener = null;
        listener.onPurchaseFinished(result, purchase);
        return true;
    }

    /**
     * RSA-SHA1 check of the purchase data against the app's public key; no key, no purchase.
     */
    boolean verifyPurchase(String purchaseData, String signature) {
        // A missing key, missing data or missing signature all fail verification without an
        // exception.
        if (TextUtils.isEmpty(mSignatureBase64) || TextUtils.isEmpty(purchaseData) || TextUtils.isEmpty(signature)) {
            return false;
        }
        try {
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(mSignatureBase64, Base64.DEFAULT)));
            Signature sig = Signature.getInstance("SHA1withRSA");
            sig.initVerify(key);
            // The bytes are taken in the platform default charset, which is UTF-8 on Android, and
            // must match the bytes that were signed.
            sig.update(purchaseData.getBytes());
            return sig.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            return false;
        }
    }

    public void dispose() {
        mSetupDone = false;
        // Unbinding happens only if a connection was made, so a second dispose or a dispose after
        // a failed bind does not unbind again.
        if (mServiceConn != null && mContext != null) {
            mContext.unbindService(mServiceConn);
        }
        // From here on, checkNotDisposed makes startSetup throw, and queryInventoryAsync reports a
        // failure.
        mDisposed = true;
        mContext = null;
        mServiceConn = null;
        mService = null;
        mPurchaseListener = null;
    }

    void checkNotDisposed() {
        if (mDisposed) throw new IllegalStateException("IabHelper was disposed of, so it cannot be used.");
    }

    void checkSetupDone(String operation) {
        if (!mSetupDone) {
            logError("Illegal state for operation (" + operation + "): IAB helper is not set up.");
            throw new IllegalStateException("IAB helper is not set up. Can't perform operation: " + operation);
        }
    }

    void flagStartAsync(String operation) {
        if (mAsyncInProgress) {
            throw new IllegalStateException("Can't start async operation (" + operation
                    + ") because another async operation(" + mAsyncOperation + ") is in progress.");
        }
        mAsyncOperation = operation;
        mAsyncInProgress = true;
    }

    void flagEndAsync() {
        mAsyncOperation = "";
        mAsyncInProgress = false;
    }

    int getResponseCodeFromBundle(Bundle b) {
        Object o = b.get("RESPONSE_CODE");
        // A bundle without RESPONSE_CODE counts as OK, 0.
        if (o == null) return 0;
        if (o instanceof Integer) return (Integer) o;
        // A Long code is narrowed to int.
        if (o instanceof Long) return (int) ((Long) o).longValue();
        throw new RuntimeException("Unexpected type for bundle response code: " + o.getClass().getName());
    }

    int getResponseCodeFromIntent(Intent i) {
        // An intent without extras is read as an empty bundle, and so as code 0.
        return getResponseCodeFromBundle(i.getExtras() == null ? new Bundle() : i.getExtras());
    }

    public static String describeResponse(int code) {
        // Codes 0 to 8 index this table; describeResponse(7) gives "7:Item Already Owned", and
        // -1003 gives "-1003:Unknown IAB Helper Error".
        String[] messages = "0:OK/1:User Canceled/2:Unknown/3:Billing Unavailable/4:Item unavailable/5:Developer Error/6:Error/7:Item Already Owned/8:Item not owned".split("/");
        if (code >= 0 && code < messages.length) return messages[code];
        return code + ":Unknown IAB Helper Error";
    }

    void logDebug(String msg) {
        Log.d(TAG, msg);
    }

    void logError(String msg) {
        Log.e(TAG, "In-app billing error: " + msg);
    }
}
