// Stand-in for ShareSDK's ShareSDK (cn.sharesdk.framework), which no registry serves: hands out
// the one platform the app uses, WeChat.
package cn.sharesdk.framework;

import cn.sharesdk.wechat.friends.Wechat;

public class ShareSDK {

    private static Wechat wechat;

    /**
     * The platform of that name, the same instance on each call; null for a platform that isn't
     * there.
     */
    public static synchronized Platform getPlatform(String name) {
        if (!Wechat.NAME.equals(name)) {
            return null;
        }
        if (wechat == null) {
            wechat = new Wechat();
        }
        return wechat;
    }
}
