// Stand-in for ShareSDK's PlatformActionListener (cn.sharesdk.framework), which no registry serves:
// the result of a sign-in, delivered on the main thread.
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
