package com.gallarex.mitefen.base;

import com.gallarex.mitefen.callback.ResultCallback;
import com.gallarex.mitefen.service.DeviceIdManager;
import com.gallarex.mitefen.service.UserManager;

final class BaseApplication$2 implements ResultCallback {

    final BaseApplication application;

    BaseApplication$2(BaseApplication application) {
        this.application = application;
    }

    @Override
    public final void onResult(Object result) {
        // A String result clears the device id cache; the user fetch runs in every case.
        if (result != null) {
            if (result instanceof String) {
                DeviceIdManager.clearCache();
            }
        }
        UserManager.getInstance().fetchUser(null);
    }
}
