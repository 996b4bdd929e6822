/*
 * The host's part of starting the app under Robolectric: as Android does, it creates the content
 * providers that the manifest declares (the Facebook SDK starts in one) before the app's own
 * Application.onCreate, which Robolectric would otherwise run first.
 */
package com.gallarex.mitefen.host;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import com.gallarex.mitefen.base.BaseApplication;

import org.robolectric.Robolectric;

public class HostApplication extends BaseApplication {

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate() {
        try {
            ProviderInfo[] providers = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers;
            for (int i = 0; providers != null && i < providers.length; i++) {
                Robolectric.setupContentProvider((Class<ContentProvider>) Class.forName(providers[i].name), providers[i].authority);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
