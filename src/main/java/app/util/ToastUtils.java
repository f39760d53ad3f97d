/*
 * Shows text as a toast for Toast.LENGTH_LONG.
 */
package app.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    public static void showToast(Context context,String content){
        Toast.makeText(context, content, Toast.LENGTH_LONG).show();
    }
}
