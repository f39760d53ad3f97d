// Stand-in for Mob's MobSDK (com.mob:MobSDK), the start-up of the ShareSDK WeChat sign-in, which no
// registry serves. It keeps the application context that the sign-in stand-in needs.
package com.mob;

import android.content.Context;

public class MobSDK {

    private static Context context;

    /**
     * Records the user's answer to the privacy policy. The stand-in sends nothing anywhere, so it
     * keeps nothing. The callback (an OperationCallback in the SDK) is null at every caller.
     */
    public static void submitPolicyGrantResult(boolean granted, Object callback) {
    }

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    /**
     * The context given to init; the real SDK also starts itself with the application, so a
     * process that never called init gets the running application.
     */
    public static Context getContext() {
        if (context == null) {
            try {
                context = (Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (ReflectiveOperationException e) {
                e.printStackTrace();
            }
        }
        return context;
    }
}
