/*
 * Application class that gives WebView a per-process data directory in secondary processes on
 * Android P and later. It then initialises the shared preference helper and publishes itself in a
 * static field. A static initializer sets SmartRefreshLayout's default header and footer for every
 * refresh layout in the app. The low-memory callbacks release Glide's in-memory image cache.
 */
package com.zalderel.fendeb.app.global;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.zalderel.fendeb.R;

import app.util.PreferenceHelper;
import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * 该类必须在manifest文件中注册
 */
public class GlobalApplication extends Application implements ComponentCallbacks2 {

    /**
     * Assigned only at the end of onCreate, so it is still null while initWebViewDataDirectory and
     * initLibrary run, and before onCreate is reached.
     */
    public static GlobalApplication instance;

    /**
     * 获取进程名
     */
    public final String getProcessName(Context context) {
        // Returns null for a null context. It also returns null when no running process entry
        // carries this process's pid.
        if (context == null) return null;
        ActivityManager manager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }

    /**
     * 判断是否在主进程
     */
    public boolean isMainProcess(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                // A process counts as main only when its name equals the package name. If this pid
                // is not listed at all, the result is false.
                return context.getApplicationInfo().packageName.equals(appProcess.processName);
            }
        }
        return false;
    }

    public final void initLibrary(Context context) {

        // onCreate passes the application itself here, so the helper receives an application-wide
        // context.
        PreferenceHelper.getInstance().init(context);
    }

    static {
        //设置该CustomView的全局Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {

            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                // Runs each time a layout needs a header. It recolours that layout white and dark
                // gray, then returns a fresh classic header.
                layout.setPrimaryColorsId(R.color.white, android.R.color.darker_gray);//全局设置主题颜色
                return new ClassicsHeader(context);
            }
        });
        //设置该CustomView的全局Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {

            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                // Each layout gets its own new footer. Unlike the header creator, no colour change
                // is applied to the layout.
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });
    }

    public final void initWebViewDataDirectory(Context context) {
        // Outside the main process on API 28 and later, the process name becomes the WebView data
        // directory suffix, keeping each process's WebView data apart. In the main process, and on
        // older versions, the default directory is left as is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName(context);
            if (!isMainProcess(this)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    WebView.setDataDirectorySuffix(processName);
                }
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        //解决WebView多进程问题
        initWebViewDataDirectory(this);
        // Runs after the WebView setup and before instance is assigned.
        initLibrary(this);

        instance = this;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

        // Drops Glide's entire memory cache, not just part of it.
        Glide.get(this).clearMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

        // At TRIM_MEMORY_UI_HIDDEN both calls run. Every level, including that one, reaches
        // trimMemory(level).
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            Glide.get(this).clearMemory();
        }
        Glide.get(this).trimMemory(level);
    }
}
