/*
 * Application subclass that, at process start, sets up logging, the Alibaba Baichuan trade SDK,
 * WeChat, JPush and Bugly, and copies saved login and search-dialog values from preferences into
 * public static fields that act as process-wide state. A lifecycle callback registered in onCreate
 * adds each created activity to a static list and removes it when destroyed. exitApp and exitLogin
 * walk that list to finish activities, so they depend on onCreate having created the list first.
 */
package com.oblato.quanshanglianmeng;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.oblato.quanshanglianmeng.Bean.WeiDianFenLeiBean;
import com.oblato.quanshanglianmeng.Utils.SharedPreferencesUtils;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.FormatStrategy;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class App extends Application {
    public static final String TAG = "APP";
    public static List<WeiDianFenLeiBean.DataBean> fenleiList;
    String secretKey = "YOUR_SECRET_KEY";
    public static IWXAPI api;
    public static String kaidianzhuangtai = "未开店";
    public static boolean MAXLEVEL = false;
    public static String JPushId = "";
    public static String Token = "";
    public static String headImg = "";
    public static String phone = "";
    public static String QQID = "YOUR_QQ_APP_ID";
    public static final String sharePicUrl = "https://i.loli.net/2018/07/31/5b604b4653134.png";
    public static String QQSECRET = "YOUR_QQ_APP_SECRET";
    public static String WeChartID = "YOUR_WECHAT_APP_ID";
    public static String WeChartSECRET = "YOUR_WECHAT_APP_SECRET";
    public static String free_movie = "";
    public static String wd_cart = "";
    public static String address_manage = "";
    public static String message_list = "";
    public static String share = "";
    public static String kefu = "";
    public static String jd = "";
    public static String weipinhui = "";
    public static String shangchengfanli = "";
    public static String qunfa = "";
    /**
     * Both search-dialog fields are overwritten from preferences in onCreate, so these initial
     * values only hold until then.
     */
    public static boolean showedSeachDialog = false;
    public static String searchDialogContent = "";

    /**
     * activity管理器
     */
    public static LinkedList<Activity> activityLinkedList;
    public static boolean enabled = true;

    static {
        //设置全局默认配置（优先级最低，会被其他设置覆盖）
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                // Called each time a header is created, so every layout that uses the default
                // header gets the primary colour with white as the accent.
                layout.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);//全局设置主题颜色
                return new ClassicsHeader(context);//指定为经典Header
            }
        });
        //设置全局默认配置（优先级最低，会被其他设置覆盖）
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                //指定为经典Footer
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must exist before the callbacks are registered, because onActivityCreated adds to it and
        // the exit methods iterate it without a null check.
        activityLinkedList = new LinkedList<>();
        // Registered before the SDK setup calls so that every activity created after this point is
        // recorded in the list.
        managerActivity();
        initLogger();
        initAliBC();//初始化阿里百川
        initToken();
        regToWx();
        initJpush();
        // The casts assume getParam returns a String and a Boolean for these keys, matching the
        // types of the defaults passed in.
        searchDialogContent = (String) SharedPreferencesUtils.getParam(getApplicationContext(), "searchDialogContent", "");
        showedSeachDialog = (Boolean) SharedPreferencesUtils.getParam(getApplicationContext(), "showedSeachDialog", false);
        // 初始化 Bugly
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
    }

    private void initJpush() {
        JPushInterface.setDebugMode(false); // 关闭调试日志
        JPushInterface.init(this);     // 初始化 JPush
        // Read straight after init, so it holds whatever registration ID the SDK has at that
        // moment, possibly an empty one.
        JPushId = JPushInterface.getRegistrationID(this);
        Set<String> set = new HashSet<>();
        // Every install is tagged with this one fixed tag.
        set.add("andfixdemo");
        //调用JPush api设置Tag
        JPushInterface.setTags(this, set, null);
    }

    private void regToWx() {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, WeChartID, true);
        // 将该app注册到微信
        boolean isSuccess = api.registerApp(WeChartID);

        // String concatenation turns the boolean into "true" or "false" for the log.
        Log.i("fx", "" + isSuccess);
    }

    /**
     * 从SharedPreferencesUtils中取出token保存到Token变量中，让每个需要token的接口可以直接访问到token
     */
    private void initToken() {
        // Falls back to an empty string when nothing is saved, the same value exitLogin writes on
        // forced logout.
        Token = SharedPreferencesUtils.getStringValue(getApplicationContext(), "token", "");
    }

    /**
     * 初始化阿里百川SDK
     */
    private void initAliBC() {
        // Initialisation runs asynchronously and both callbacks are empty, so its outcome is not
        // stored anywhere in this class.
        AlibcTradeSDK.asyncInit(getApplicationContext(), new AlibcTradeInitCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    /**
     * 初始化日志框架，日志输出已关闭
     */
    private void initLogger() {
        // methodCount(0) leaves out the call-stack section, so each entry would show only the tag
        // and message.
        FormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(false)  // Whether to show thread info or not
                .methodCount(0)         // How many method line to show
                .methodOffset(7)        // Hides internal method calls up to offset
                .tag("logger")   // Global tag for every log
                .build();

        // Returning false for every priority discards all Logger output, including the lifecycle
        // and exit messages in this class.
        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy) {
            @Override
            public boolean isLoggable(int priority, @Nullable String tag) {
                return false;
            }
        });
    }

    /**
     * ActivityLifecycleCallbacks only exists from API 14 onward, which this annotation declares.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void managerActivity() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                Logger.t(TAG).d("onActivityCreated: " + activity.getLocalClassName());
                activityLinkedList.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                Logger.t(TAG).d("onActivityDestroyed: " + activity.getLocalClassName());
                // Removal matches by equals, so only the destroyed instance leaves the list.
                activityLinkedList.remove(activity);
            }
        });
    }

    public static void exitApp() {
        Logger.t(TAG).d("容器内的Activity列表如下 ");
        for (Activity activity : activityLinkedList) {
            Logger.t(TAG).d(activity.getLocalClassName());
        }
        Logger.t(TAG).d("正逐步退出容器内所有Activity");
        // finish() only requests destruction and onActivityDestroyed runs later, so the list is
        // not modified while this loop iterates.
        for (Activity activity : activityLinkedList) {
            activity.finish();
        }
        // Ends the process with status 0 right after the finish requests, without waiting for the
        // activities to be destroyed.
        System.exit(0);
    }

    /**
     * 强制用户登录,只保留loginActivity至Activity列表
     */
    public static void exitLogin() {
        // Only the in-memory token is cleared; the value saved in preferences is not changed here.
        App.Token = "";
        Logger.t(TAG).d("容器内的Activity列表如下 ");
        for (Activity activity : activityLinkedList) {
            Logger.t(TAG).d(activity.getLocalClassName());
        }
        Logger.t(TAG).d("正逐步退出容器内所有Activity");
        for (Activity activity : activityLinkedList) {
            // Exact match on the fully qualified class name: LoginActivity instances stay, any
            // other class, subclasses included, is finished, and if none is listed every activity
            // is finished.
            if (!activity.getClass().getName().equals("com.oblato.quanshanglianmeng.Login.LoginActivity")) {
                activity.finish();
            }
        }
    }
}
