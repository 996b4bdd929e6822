/*
 * Requests runtime permissions for an activity and reports a full grant through a single callback.
 * requestPermissions stores the callback and either calls it at once or asks the system using
 * request code 100. The activity must forward its result to onRequestPermissionsResult, which
 * calls the stored callback if nothing was denied and otherwise may show a dialog leading to the
 * app's settings page. The shared instance keeps the last callback and the dialog between calls,
 * and a denial never reaches the callback.
 */
package com.gallarex.mitefen.decoration;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.gallarex.mitefen.R;

import java.util.ArrayList;
import java.util.List;

public final class PermissionHelper {
    private static PermissionHelper instance;
    private final int requestCode = 100;
    /**
     * Static, so turning it off affects every caller; with it off, a denial ends silently.
     */
    public static boolean showSettingsPrompt = true;
    /**
     * Replaced by each requestPermissions call; requestPermissions must run first, since
     * onRequestPermissionsResult calls this field.
     */
    private PermissionCallback callback;
    AlertDialog settingsDialog;

    private PermissionHelper() {
    }

    public static PermissionHelper getInstance() {
        if (instance == null) {
            instance = new PermissionHelper();
        }
        return instance;
    }

    private void showSettingsDialog(final Activity activity) {
        if (activity.isFinishing()) {
            return;
        }
        final String packageName = activity.getPackageName();
        // The dialog is built once and reused while it shows. Closing it clears the field so the
        // next call rebuilds it.
        if (settingsDialog == null) {
            settingsDialog = new AlertDialog.Builder(activity).setMessage(R.string.permissions_title)
                .setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        if (settingsDialog != null) {
                            settingsDialog.cancel();
                            settingsDialog = null;
                        }
                        // 切换到对应的app的设置
                        Uri uri = Uri.parse("package:" + packageName);
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
                        activity.startActivity(intent);
                        // The activity is closed once the settings page is opened; nothing here
                        // asks again when the user comes back.
                        activity.finish();
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        if (settingsDialog != null) {
                            settingsDialog.cancel();
                            settingsDialog = null;
                        }
                    }
                }).setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public final void onDismiss(DialogInterface dialog) {
                        // However it closes, back key included, the next denial builds a new one.
                        settingsDialog = null;
                    }
                }).create();
        }
        settingsDialog.show();
    }

    public final void onRequestPermissionsResult(Activity activity,
                                                 int requestCode, int[] grantResults) {
        // Results carrying any other request code are ignored.
        if (this.requestCode == requestCode) {
            boolean denied = false;
            for (int i = 0; i < grantResults.length; i++) {
                // A single denial blocks the grant.
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    denied = true;
                }
            }
            if (denied) {
                if (showSettingsPrompt) {
                    showSettingsDialog(activity);
                }
                return;
            }
            // An empty result array counts as no denial, so it also reaches onGranted.
            callback.onGranted();
        }
    }

    public final void requestPermissions(Activity activity,
                                         String[] permissions, PermissionCallback callback) {
        this.callback = callback;
        // 在小于23的版本上，只需要检测有没有在清单文件中注册
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            callback.onGranted();
            return;
        }
        List<String> requestList = new ArrayList<>();
        // 检查权限有没通过
        for (int i = 0; i < 3; i++) {
            if (ContextCompat.checkSelfPermission(activity,
                permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                requestList.add(permissions[i]);
            }
        }
        if (requestList.size() > 0) {
            // The whole array is requested, already granted entries included; the answer arrives
            // later through onRequestPermissionsResult.
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
            return;
        }
        callback.onGranted();
    }

    /**
     * Has no denial method; a denied request shows only through the settings dialog.
     */
    public interface PermissionCallback {
        void onGranted();
    }
}
