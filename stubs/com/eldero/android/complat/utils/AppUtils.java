// Stand-in for the Eldero JS-SDK vendor library (com.eldero.android.*), which no registry serves:
// installed-app checks and launching.
package com.eldero.android.complat.utils;

import android.content.Intent;
import android.content.pm.PackageManager;

public class AppUtils {
    public static boolean isInstallApp(String packageName) {
        if (StringUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            Utils.getApp().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void launchApp(String packageName) {
        Intent intent = Utils.getApp().getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            Utils.getApp().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
