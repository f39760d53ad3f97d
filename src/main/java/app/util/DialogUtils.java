/*
 * Sets how strongly the screen behind a dialog is dimmed, where 0 means no dimming and 1 means
 * fully dark.
 */
package app.util;

import android.app.Dialog;
import android.view.WindowManager;

public class DialogUtils {
    public static void setDimAmount(Dialog dialog, float value){
        //注意顺序
        WindowManager.LayoutParams params=dialog.getWindow().getAttributes();
        // dimAmount only has an effect while FLAG_DIM_BEHIND is set on the window, so the flag is
        // added before the attributes are written back.
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        params.dimAmount=value;
        dialog.getWindow().setAttributes(params);
    }
}
