/*
 * Static helpers for runtime permissions, app-op modes, location providers and the app's system
 * settings page. checkPermission sorts a permission into one of three callback paths: granted,
 * rationale or request. After requestPermission, the caller passes the result array it receives to
 * isGrantResultOk. When access is refused for good, showPermissionDialog leads the user to
 * openAppSettings. Most methods cast the given Context to Activity or start activities from it.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.AppOpsManagerCompat;
import android.support.v4.content.PermissionChecker;
import android.support.v7.app.AlertDialog;

import java.lang.reflect.Method;

public class PermissionUtils {
    /**
     * 请求权限回调接口
     */
    public interface PermissionCallback {

        /**
         * 没有授权,调用请求权限
         */
        void onRequest(String... permissions);

        /**
         * 之前拒绝过权限申请,需要向用户说明原因
         */
        void onRationale(String... permissions);

        /**
         * 权限允许
         */
        void onGranted();
    }

    /**
     * Returns the app-op mode for op, or -1 when it can't be determined. From KITKAT on, it calls
     * the checkOp(int, int, String) method of the app-ops service by reflection.
     */
    public static int checkAppOp(Context context,int op,String opPerm){


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            // checkOp 通过反射调用
            Object manager = context.getSystemService(Context.APP_OPS_SERVICE);
            Method method = null;
            try {
                method = manager.getClass().getDeclaredMethod("checkOp",int.class, int.class, String.class);

                // The uid passed here is Binder.getCallingUid(), while the fallback below uses the
                // app's own uid from its ApplicationInfo.
                return (int) method.invoke(manager, op,Binder.getCallingUid() , context.getPackageName());

            } catch (Exception e) {
                e.printStackTrace();
                // If reflection fails, M and later ask AppOpsManagerCompat.noteOp with the
                // permission's op name instead of the numeric op. Below M the result is -1.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    return AppOpsManagerCompat.noteOp(context, opPerm, context.getApplicationInfo().uid ,context.getPackageName());} else {
                    return -1;
                }
            }
        } else {
            return -1;
        }
    }

    /**
     *
     * 检查权限
     */
    public static void checkPermission(Context context,String permission, PermissionCallback callback) {
        // Exactly one callback fires, and each one receives the single permission that was
        // checked.
        if (isPermissionGranted(context,permission)) {
            callback.onGranted();
        } else {
            // A permission that is denied but needs no rationale goes to onRequest, for example on
            // the very first request.
            if (shouldShowRationale(context,permission)) {
                callback.onRationale(permission);
            } else {
                callback.onRequest(permission);
            }
        }
    }

    /**
     *
     * 校验某个权限是否已经被授予
     */
    public static boolean isPermissionGranted(Context context,String permission) {
        // Below M, permissions are granted at install time, so this always returns true there.
        boolean flag = Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                PermissionChecker.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        return flag;
    }

    public static boolean isLocationEnabled(Context context) {

        LocationManager lm = (LocationManager)
                context.getSystemService(Context.LOCATION_SERVICE);
        // The method returns true if either the network or the GPS provider is enabled.
        boolean networkProvider = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        boolean gpsProvider = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        return networkProvider || gpsProvider;
    }

    /**
     * 校验请求授权回来的结果是否通过
     */
    public static boolean isGrantResultOk(int[] grantResults) {
        // Only the first entry is checked, which matches requestPermission asking for one
        // permission at a time. An empty array, which the platform can pass when the request is
        // interrupted, gives false.
        return grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 是否需要提示用户拒绝了原因
     * @param permission 需要真实的授权的权限
     */
    public static boolean shouldShowRationale(Context context,String permission) {
        // The context must be an Activity; any other context throws ClassCastException at this
        // cast.
        if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The result arrives in the Activity's onRequestPermissionsResult with this requestCode.
     */
    public static void requestPermission(Context context,String permission,int requestCode) {
        ActivityCompat.requestPermissions((Activity)context, new String[]{ permission }, requestCode);
    }

    /**
     * Shows a dialog that can't be dismissed by tapping outside it. The positive button opens the
     * app's settings page, and the negative button only closes the dialog.
     */
    public static void showPermissionDialog(final Context context, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("前往", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openAppSettings(context);
                    }
                })
                .setNegativeButton("取消",null);
        builder.show();
    }

    public static void openAppSettings(Context context) {
        Intent intent = new Intent();
        // NEW_TASK lets a context that isn't an Activity start the settings screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The two branches cover every API level: 9 and above uses the app details action, and 8
        // and below falls back to the InstalledAppDetails component.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName",
                    context.getPackageName());
        }
        context.startActivity(intent);
    }
}
