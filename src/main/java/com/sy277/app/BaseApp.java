/*
 * Prepares app-wide services when the process starts. attachBaseContext sets up MMKV storage and
 * wraps the context for language. onCreate then runs doInit, either directly or, when
 * multi-process mode is on, only in the process whose name equals the package name. doInit does
 * quick setup on the main thread, publishes the shared view model and the static instance, and
 * hands slower work (domain, AES key and UUID, utilities, fragments, toast, downloads) to an IO
 * pool. Memory callbacks forward trim levels to Glide's cache.
 */
package com.sy277.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import cn.cj.dl.task.DlManager;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.sy277.app.config.AppConfig;
import com.sy277.app.config.MmkvKeys;
import com.sy277.app.core.BaseApplication;
import com.sy277.app.core.GlobalAppViewModel;
import com.sy277.app.core.tool.MD5Utils;
import com.sy277.app.core.tool.ToastT;
import com.sy277.app.db.DBUtils;
import com.sy277.app.network.encrypt.AESEncrypt;
import com.sy277.app.network.encrypt.Base64;
import com.sy277.app.network.encrypt.RSAEncrypt;
import com.sy277.app.network.encrypt.RSAUtil;
import com.sy277.app.network.encrypt.RandomUtil;
import com.sy277.app.network.utils.AppChannelUtils;
import com.sy277.app.utils.AppManager;
import com.sy277.app2.utils.I18nHelper;
import com.sy277.app2.ws.ActivityLifecycleHelper;
import com.sy277.app2.ws.AppLifecycleManager;
import com.sy277.app2.wv.tool.WebViewPoolManager;
import com.sy277.jp.api.JPApiHelper;
import com.sy277.thirdsdk.AnalyticsHelper;
import com.sy277.v33.utils.DeviceUtils;
import com.sy277.wireguard.TunnelHelper;
import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.MMKVLogLevel;

import java.util.List;
import java.util.UUID;

import ui.fragment.Fragmentation;

/**
 * Implementing ComponentCallbacks2 lets onTrimMemory receive graded trim levels.
 */
public class BaseApp extends BaseApplication implements ComponentCallbacks2 {
    /**
     * Sixteen random characters; getAesKey rebuilds it together with aesToken when it is null or
     * shorter than 16.
     */
    private String aesKey;//aes数据加密传输key
    /**
     * The AES key encrypted with the RSA public key, then Base64 encoded; it is only set alongside
     * aesKey, so it stays null until initAESKey or getAesKey runs.
     */
    private String aesToken;//aes数据加密传输token
    public static Activity mainActivity;
    /**
     * Assigned in doInit, so instance() returns null before doInit and in processes that skip it.
     */
    public static BaseApp mInstance;
    /**
     * Static guard so that in multi-process mode the process-name check runs once per process.
     */
    public static Boolean isProcessInit = false;
    public static BaseApp instance() {
        return BaseApp.mInstance;
    }
    /**
     * Created in doInit; null until then.
     */
    public static GlobalAppViewModel vm = null;

    @Override
    protected void attachBaseContext(Context base) {
        //init mmkv
        if (base != null) {
            // MMKV is initialized here, before onCreate, so storage is ready for later startup
            // steps; the returned root is only logged.
            String mmkvRoot = MMKV.initialize(base);
            System.out.println("mmkv root: " + mmkvRoot);
            I18nHelper.saveSystemCurrentLanguage();
            super.attachBaseContext(I18nHelper.onAttach(base));
        } else {
            super.attachBaseContext(base);
        }
    }

    /**
     * 隐私策略判断第三方SDK初始化
     */
    public void doThirdPrivacyInit() {
        // A plain new thread runs tunnel and analytics init so the caller does not wait; nothing
        // is reported back.
        new Thread(()->{
            TunnelHelper.INSTANCE.init(this);
            AnalyticsHelper.INSTANCE.doInit(AppChannelUtils.getTgid());
        }).start();
    }


    @Override
    public void onCreate() {
        super.onCreate();
        //判断的主进程再进行初始化
        if(isNeedMultiProcess()){
            if(!isProcessInit){
                isProcessInit=true;
                // Null when no running process matches this pid, in which case doInit is skipped.
                String processName=this.getProcessName(this, android.os.Process.myPid());
                System.out.println(processName);
                // Only the process named exactly like the package (ignoring case) runs doInit; a
                // process named like "pkg:remote" gets no init.
                if(processName != null && processName.equalsIgnoreCase(getPackageName())){
                    //此时还未进行初始化  先进行初始化操作
                    doInit();
                }
            }
        }else{
            // isNeedMultiProcess returns false here, so every process takes this path.
            doInit();
        }
    }

    /**
     * 自行初始化app
     */
    private void doInit() {
        WebViewPoolManager.init(this);
        I18nHelper.init(this);
        DBUtils.INSTANCE.init(this);
        // vm must exist before the IO task below is submitted, because that task calls its
        // methods.
        vm = ViewModelProvider.AndroidViewModelFactory.getInstance(this).create(GlobalAppViewModel.class);
        // An OAID delivered later by analytics is stored in DeviceUtils.
        AnalyticsHelper.INSTANCE.setOaidCallback(oaid -> DeviceUtils.INSTANCE.setOAID(oaid));
        mInstance = this;

        //耗时初始化
        ThreadUtils.getIoPool().submit(()->{
            vm.getCurrentDomain();
            vm.prepareWebApp();
            initApp();
            Utils.init(this);
            // Records when background init reaches this step, not process start.
            AppConfig.TIME_STAMP = System.currentTimeMillis();
            initFragmentation();
            ToastT.init(this);
            boolean wifi5gOn = MMKV.defaultMMKV().getBoolean(MmkvKeys.DOWNLOAD_ON_5G, false);
            // Downloads start enabled when Wi-Fi is available or the DOWNLOAD_ON_5G flag is true;
            // on mobile data with the flag unset, false is passed.
            DlManager.INSTANCE.init(this, NetworkUtils.isWifiAvailable() || wifi5gOn);
        });
        // Registered on the main thread right after submitting, without waiting for the IO task.
        registerActivityLifecycleCallbacks(ActivityLifecycleHelper.INSTANCE);
        AppLifecycleManager.Companion.get().register();
    }

    /**
     * 全部虚基色 实现灰度效果
     */
    private void initGrayActivity() {
        Paint mPaint = new Paint();
        ColorMatrix mColorMatrix = new ColorMatrix();
        // Saturation 0 maps every color to gray.
        mColorMatrix.setSaturation(0);
        mPaint.setColorFilter(new ColorMatrixColorFilter(mColorMatrix));
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
            }

            @Override
            public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
                // Applied only in onActivityCreated, so each new activity's whole window is drawn
                // through the gray paint as a hardware layer.
                activity.getWindow().getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, mPaint);
            }
        });
    }

    //初始化aes加密传输密钥和token
    private void initAESKey() {
        // Length 16 matches the check in getAesKey.
        aesKey = RandomUtil.getRandom(16);
        AESEncrypt.getInstance().setRandomKey(aesKey);
        String token = RSAUtil.encryptByPublic(aesKey, RSAEncrypt.pub);
        aesToken = new String(Base64.encodeBase64(token.getBytes()));
    }

    public String getAesKey(){
        // Covers calls made before the IO task has run initAESKey, producing key and token on
        // demand.
        if (aesKey == null || aesKey.length() < 16){
            aesKey = RandomUtil.getRandom(16);
            String token = RSAUtil.encryptByPublic(aesKey, RSAEncrypt.pub);
            aesToken = new String(Base64.encodeBase64(token.getBytes()));
        }
        return aesKey;
    }
     public String getAesToken(){
        // Null if neither initAESKey nor getAesKey has run yet.
        return aesToken;
    }

    private void initUUID() {
        // Generated once and kept across launches; an existing value is never replaced.
        if (!MMKV.defaultMMKV().contains("277sy_uuid")) {
            // A random UUID with current millis appended; its MD5 is stored under the second key.
            String uuid = UUID.randomUUID().toString() + System.currentTimeMillis();
            String id = MD5Utils.encode(uuid);
            MMKV.defaultMMKV().putString("277sy_uuid", uuid);
            MMKV.defaultMMKV().putString("277sy_uuid_id", id);
        }
    }

    /** 是否需要多进程 如果需要则返回true 并且在需要次初始化的 子进程中不走此处初始化 */
    public boolean isNeedMultiProcess(){
        // Overriding this to return true switches onCreate to the main-process-only check.
        return false;
    }

    private void initMMKV() {
        String mmkvRoot = MMKV.initialize(this);
        MMKV.setLogLevel(MMKVLogLevel.LevelNone);
        System.out.println("mmkv root: " + mmkvRoot);
    }

    //--- 框架初始化,Fragmentation ---

    private void initFragmentation() {
        // Debug builds use mode 2, others mode 0.
        Fragmentation.getDefault().setDebug(AppBuildConfig.INSTANCE.getDEBUG());
        if (AppBuildConfig.INSTANCE.getDEBUG()) {
            Fragmentation.getDefault().setMode(2);
        } else {
            Fragmentation.getDefault().setMode(0);
        }
    }

    // --- 获取当前进程名称 ---
    public String getProcessName(Context context, int pid) {
        // Linear scan of running processes for the first entry whose pid matches.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if(runningApps == null) {
            return null;
        }
        for(ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if(procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }


    /**
     * Runs on the IO thread; the key and UUID are set up before the VM policy and API init.
     */
    private void initApp() {
        //初始化aes加密token和key
        initAESKey();
        //初始化UUID
        initUUID();
        //添加大于24版本文件uri权限
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
        //初始化JPApiHelper
        JPApiHelper.INSTANCE.initApi();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // On UI hidden the whole memory cache is cleared, and trimMemory still runs with the same
        // level.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            Glide.get(this).clearMemory();
        }
        Glide.get(this).trimMemory(level);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Low memory empties Glide's memory cache entirely.
        Glide.get(this).clearMemory();
    }

    /**
     * 调用系统方法终止/结束
     */
    @Override
    public void onTerminate() {
        //App退出
        AnalyticsHelper.INSTANCE.appKill();
        // Analytics is told of the exit before AppManager closes the app, and super runs last.
        AppManager.getInstance().AppExit();
        super.onTerminate();
    }
}
