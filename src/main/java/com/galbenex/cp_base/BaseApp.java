/*
 * Application subclass that stores itself in a static field on creation, so other code can reach
 * it through getInstance. It then sets up the OkHttp client, the router, an Android P dialog step,
 * a clipboard listener and a disk logger, in that order. Earlier, attachBaseContext installs
 * multidex and tries to stop the finalizer watchdog through reflection. The instance also holds
 * app-wide state that other code sets and reads: a notice click callback, title URLs, a
 * registration id, and the splash and shown flags.
 */
package com.galbenex.cp_base;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;

import androidx.multidex.MultiDex;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galbenex.cp_common.CommonApp;
import com.galbenex.cp_common.log.DLog;
import com.galbenex.cp_common.utils.AndrodPDIalogUtils;
import com.galbenex.cp_common.utils.DimenUtils;
import com.galbenex.cp_common.utils.ViewUtils;
import com.orhanobut.logger.DiskLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.zhy.http.okhttp.OkHttpUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class BaseApp extends CommonApp {

    /**
     * Stays null until onCreate runs, so getInstance returns null when called before that.
     */
    private static BaseApp app;
    private NoticeClickListener noticeClickListener;
    private String titleUrl;
    private int titleHeight = 0;
    private String homeTitleUrl;
    /**
     * Starts as an empty string rather than null, so callers of getRegId get a non-null value
     * until setRegId is called.
     */
    private String regId = "";
    private boolean isInitSplash;
    private boolean isClipboard;
    private boolean alreadyShow;

    public static BaseApp getInstance() {
        return app;
    }

    public void setNoticeClickListener(NoticeClickListener noticeClickListener) {
        this.noticeClickListener = noticeClickListener;
    }

    public NoticeClickListener getNoticeClickListener() {
        return noticeClickListener;
    }

    /**
     * Callback that receives a context and a bundle; the app only stores it, and other code
     * fetches it through getNoticeClickListener.
     */
    public interface NoticeClickListener {
        void onNotice(Context context, Bundle mBundle);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned right after super.onCreate and before the init steps, so getInstance is
        // non-null for any code those steps run.
        app = this;
        setOkHttpUtils();
        initARouter();
        initAndroidPDialog();
        initClipboard();
        initLogger();
    }

    private void setOkHttpUtils() {
        // Configures the shared OkHttpUtils singleton with this context, debug logging under the
        // tag "okHttp", and a timeout of 20000.
        OkHttpUtils
                .getInstance()
                .init(this)
                .debug(true, "okHttp")
                .timeout(20000);
    }

    private void initAndroidPDialog() {
        // 非Android 9.0 不需要反射
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        AndrodPDIalogUtils.closeAndroidPDialog();//关闭安卓浮窗
    }

    /**
     * 初始化日志格式化输出
     */
    public void initLogger() {
        PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(false)  // (可选)是否显示线程信息.默认值true
                .methodCount(1)         // (可选)要显示的方法行数.默认值2
                .methodOffset(7)        // (可选)隐藏内部方法调用到偏移量.默认值5
                .tag("ZDLang")   // (可选)每个日志的全局标记.默认PRETTY_LOGGER
                .build();
        // Each call adds one more adapter, and initLogger is public, so calling it again makes
        // every log line get written twice.
        Logger.addLogAdapter(new DiskLogAdapter(formatStrategy));
    }

    /**
     * 初始化路由
     */
    private void initARouter() {
        // Both switches must be set before init to take effect, and only a debuggable build sets them.
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            ARouter.openLog();     // 打印日志
            ARouter.openDebug();   // 开启调试模式(如果在InstantRun模式下运行，必须开启调试模式！线上版本需要关闭,否则有安全风险)
        }
        ARouter.init(this);    // 尽可能早，推荐在Application中初始化
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, before onCreate, so classes in secondary dex files can be
        // loaded by the time onCreate runs.
        MultiDex.install(this);
        fixTimeOut();
    }

    public String getTitleUrl() {
        return titleUrl;
    }

    public BaseApp setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
        return this;
    }

    public String getHomeTitleUrl() {
        return homeTitleUrl;
    }

    public BaseApp setHomeTitleUrl(String homeTitleUrl) {
        this.homeTitleUrl = homeTitleUrl;
        return this;
    }

    /**
     * Ignores the stored titleHeight. It picks 85dp on devices that ViewUtils reports as
     * full-screen and 79dp otherwise, and converts the chosen value to pixels for this context.
     */
    public int getTitleHeight() {
        if (ViewUtils.isAllScreenDevice(this)) {
            DLog.i(BaseApp.class, "头图高：170");
            return DimenUtils.dip2px(this, 85);
        } else {
            DLog.i(BaseApp.class, "头图高：158");
            return DimenUtils.dip2px(this, 79);
        }
    }

    public BaseApp setTitleHeight(int titleHeight) {
        this.titleHeight = titleHeight;
        return this;
    }

    public String getRegId() {
        return regId;
    }

    public void setRegId(String regId) {
        this.regId = regId;
    }

    public void fixTimeOut() {
        try {
            // Looks up the runtime's finalizer watchdog class by name, takes the stop method
            // declared on its superclass, and calls it on the static INSTANCE object.
            Class clazz = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
            Method method = clazz.getSuperclass().getDeclaredMethod("stop");
            method.setAccessible(true);
            Field field = clazz.getDeclaredField("INSTANCE");
            field.setAccessible(true);
            // Passing null to field.get reads the static INSTANCE field.
            method.invoke(field.get(null));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 监听复制
     */
    private void initClipboard() {
        // 监听粘贴模块
        ClipboardManager clipboard = (ClipboardManager) CommonApp.getContext().getSystemService(CommonApp.getContext().CLIPBOARD_SERVICE);
        // The listener only logs each clipboard change, and it is never removed while the app
        // runs.
        clipboard.addPrimaryClipChangedListener(new ClipboardManager.OnPrimaryClipChangedListener() {
            @Override
            public void onPrimaryClipChanged() {
                DLog.i(getClass(), "粘贴板变动.....");
            }
        });
    }

    public boolean isInitSplash() {
        return isInitSplash;
    }

    public void setInitSplash(boolean initSplash) {
        isInitSplash = initSplash;
    }

    public boolean isAlreadyShow() {
        return alreadyShow;
    }

    /**
     * Returns this so the setter calls can be chained.
     */
    public BaseApp setAlreadyShow(boolean alreadyShow) {
        this.alreadyShow = alreadyShow;
        return this;
    }
}
