/*
 * Converts between screen pixels and density-independent pixels, using a context's display metrics
 * or, for dp2px, the system's.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;

/**
 *
 * 密度相关工具
 *
 */
public class DensityUtils {
    /**
     *
     * 获取屏幕的宽度(dp)
     */
    public static float getScreenWidthDp(final Context context) {
        if (context != null) {
            float density = context.getResources().getDisplayMetrics().density;
            // A density of zero or below is treated as 1, so the width is then returned in raw
            // pixels rather than dividing by zero.
            if (density <= 0) {
                density = 1;
            }

            // The 0.5 is added to a float and never truncated, so 1080 px at density 3.0 gives
            // 360.5.
            return context.getResources().getDisplayMetrics().widthPixels / density + 0.5f;
        }

        return 0;
    }

    /**
     * dp to px by the system display density, rounded to nearest.
     */
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 获取屏幕的宽度(px)
     */
    public static int getScreenWidth(final Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
