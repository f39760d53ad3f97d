package app.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppVersion {

    /**
     * The versionCode of this app's own package, which UserDao uses as the database version.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
