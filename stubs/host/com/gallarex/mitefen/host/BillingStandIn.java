/*
 * Stand-in for the Play billing service, for AppStart and the tests: it supports subscriptions,
 * refuses every buy intent as unavailable and owns nothing, so a user here stays unpaid. Only a
 * test's own call to own() gives it a purchase, with the signature the test supplies.
 */
package com.gallarex.mitefen.host;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;

public class BillingStandIn extends IInAppBillingService.Stub {
    private final ArrayList<String> purchaseData = new ArrayList<>();
    private final ArrayList<String> signatures = new ArrayList<>();

    /** Binds this stand-in where the app looks for the billing service. */
    public static BillingStandIn install() {
        BillingStandIn service = new BillingStandIn();
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        intent.setPackage("com.android.vending");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName("com.android.vending", "InAppBillingService"), service);
        return service;
    }

    public void own(String json, String signature) {
        purchaseData.add(json);
        signatures.add(signature);
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        // Every type and version is supported here; Play answers non-zero for an unsupported one.
        return 0;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", 3);
        return bundle;
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", 0);
        ArrayList<String> items = new ArrayList<>();
        // Play lists each purchase's SKU here, and only purchases of the requested type.
        for (int i = 0; i < purchaseData.size(); i++) items.add("item" + i);
        bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", items);
        bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>(purchaseData));
        bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>(signatures));
        return bundle;
    }
}
