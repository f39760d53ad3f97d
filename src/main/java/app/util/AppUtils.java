/*
 * Static helpers for screen metrics, formatted resource strings, activity state, external storage
 * state and a shared tap throttle; the methods are independent except that isFastDoubleClick reads
 * and writes the static lastClickTime.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

public class AppUtils {

    // 点击事件后响应间隔
    public static long lastClickTime;

	/**
	 * Rounds by adding 0.5 before truncating: at density 2.0, 10.3 dp gives 20.6 + 0.5 = 21.1,
	 * returned as 21. A null context gives 0.
	 */
	public static int dpToPx(Context context, float dip) {
		if (context != null) {
			return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
		}
		return 0;
	}

    /**
     * Returns null when the resource string is empty; otherwise String.format fills in args using
     * the default locale.
     */
    public static String getFormattedString(Context context, int resId, Object... args) {
        String template = context.getResources().getString(resId);
        if (TextUtils.isEmpty(template)) {
            return null;
        }
        return String.format(template, args);
    }

	public static final int getScreenHeight(Context context) {
		if (context != null) {
			return context.getResources().getDisplayMetrics().heightPixels;
		} else {
			return 0;
		}
	}

    /**
     * Activity是否已毁
     */
    public static boolean isActivityDestroyed(Activity activity) {
        // A finishing activity already counts as destroyed; isDestroyed is consulted only from API
        // 17, so older devices rely on the null and finishing checks.
        if (activity == null || activity.isFinishing()) {
            return true;
        }

        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed();
    }

    /**
	 * 检测是否有外部存储设备（内存卡）
	 *
	 */
	public static boolean isSdCardMounted() {
		final boolean mounted = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
		if (mounted) {
            return true;
		} else {
			return false;
		}
	}

    /** 避免快速点击响应
     * @return 是否为快速重复点击
     */
    public static synchronized boolean isFastDoubleClick() {
        // The first call always passes because lastClickTime starts at 0. A click at 1000 ms
        // stores 1000; a click at 1300 is rejected without updating the stored time; a click at
        // 1600 passes.
        long time = System.currentTimeMillis();
        // 不到500ms
        if ( time - lastClickTime < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

}
