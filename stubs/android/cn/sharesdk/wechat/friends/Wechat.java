// Stand-in for ShareSDK's WeChat sign-in platform (cn.sharesdk.wechat.friends.Wechat), which no
// registry serves; WeChat's sign-in service isn't rebuilt. It signs in only when the WeChat app
// (com.tencent.mm) is installed, with the identity set in the system properties
// fendeb.wechat.openid, fendeb.wechat.unionid, fendeb.wechat.nickname and fendeb.wechat.avatar,
// and fails through onError when no openid is set. Callbacks come on the main thread.
package cn.sharesdk.wechat.friends;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.mob.MobSDK;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformDb;

public class Wechat extends Platform {

    public static final String NAME = "Wechat";

    /**
     * The action code reported with a profile request.
     */
    private static final int ACTION_USER_INFO = 8;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void showUser(String account) {
        final String openId = System.getProperty("fendeb.wechat.openid", "");
        final String unionId = System.getProperty("fendeb.wechat.unionid", "");
        final String nickname = System.getProperty("fendeb.wechat.nickname", "");
        final String avatar = System.getProperty("fendeb.wechat.avatar", "");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (!isClientValid()) {
                    listener.onError(Wechat.this, ACTION_USER_INFO,
                            new IllegalStateException("WeChat (com.tencent.mm) is not installed"));
                    return;
                }
                if (openId.isEmpty()) {
                    listener.onError(Wechat.this, ACTION_USER_INFO,
                            new IllegalStateException("no WeChat identity is set (fendeb.wechat.openid)"));
                    return;
                }
                PlatformDb db = getDb();
                db.put("userID", openId);
                db.put("unionid", unionId);
                db.put("nickname", nickname);
                db.put("icon", avatar);
                HashMap<String, Object> profile = new HashMap<>();
                profile.put("openid", openId);
                profile.put("unionid", unionId);
                profile.put("nickname", nickname);
                profile.put("headimgurl", avatar);
                listener.onComplete(Wechat.this, ACTION_USER_INFO, profile);
            }
        });
    }

    /**
     * Whether the WeChat app is installed.
     */
    private boolean isClientValid() {
        Context context = MobSDK.getContext();
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
