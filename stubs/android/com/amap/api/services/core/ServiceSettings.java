// Stand-in for AMap's search SDK (com.amap.api.services.core.ServiceSettings), which no registry
// serves: the privacy consent that a place search needs before it is made.
package com.amap.api.services.core;

import android.content.Context;

public class ServiceSettings {

    private static boolean privacyShown;
    private static boolean privacyAgreed;

    /**
     * Records that the app's privacy policy names the search service (contains) and was shown.
     */
    public static void updatePrivacyShow(Context context, boolean contains, boolean shown) {
        privacyShown = contains && shown;
    }

    public static void updatePrivacyAgree(Context context, boolean agreed) {
        privacyAgreed = agreed;
    }

    /**
     * Whether both consents were given.
     */
    public static boolean isPrivacyAccepted() {
        return privacyShown && privacyAgreed;
    }
}
