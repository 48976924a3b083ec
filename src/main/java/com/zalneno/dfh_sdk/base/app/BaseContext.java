package com.zalneno.dfh_sdk.base.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.StrictMode;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.config.ThirdConfig;
import com.zalneno.dfh_sdk.receiver.utils.ReceiverDynamicRegister;
import com.zalneno.dfh_sdk.sdkutils.exception.CrashHandler;
import com.zalneno.dfh_sdk.utils.CityListCache;
import com.zalneno.dfh_sdk.utils.LogUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.zalneno.dfh_sdk.utils.net.NetworkStateReceiver;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.common.QueuedWork;

import java.util.List;

public class BaseContext extends MultiDexApplication implements Thread.UncaughtExceptionHandler {
    private static final String LOG_TAG = StringDecryptor.decrypt("");

    public boolean isLocationed = false;
    public String locationCity;
    public String address;
    public String district;
    public String zipCode;
    public String Street;
    public static boolean haveNewVersion = false;
    public static boolean fromwithdraw = false;
    public static String registName;
    public static String registPsw;
    public static boolean isPhoneRegist;
    public int operateType = 1;
    public static BaseContext appContext;
    public String tradeno = "";
    public static String updatePhoneNum;
    public NetworkStateReceiver mNetworkStateReceiver;

    private static Thread uiThread;
    private boolean licensed = false;

    public boolean isLicense() {
        return licensed;
    }

    public static BaseContext getInstance() {
        if (appContext != null)
            return appContext;
        else
            throw new IllegalStateException(StringDecryptor.decrypt(""));
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        LogUtil.logStart(LOG_TAG);
        super.onCreate();
        appContext = this;

        MultiDex.install(this);
        SpUtils.init(BaseContext.this);
        ResUtil.init(BaseContext.this);

        initImageLoader(getApplicationContext());

        licensed = true;

        CityListCache.init(this);

        uiThread = Thread.currentThread();
        mNetworkStateReceiver = new NetworkStateReceiver(getApplicationContext());

        Thread.setDefaultUncaughtExceptionHandler(BaseContext.this);
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(getApplicationContext());

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();


        ReceiverDynamicRegister.registerAsync(this, new ReceiverDynamicRegister.Callback() {
            @Override
            public void onSuccess(List<BroadcastReceiver> receivers) {
                LogUtil.logV(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            }

            @Override
            public void onError(Throwable error) {
            }
        }, null);

        if (ThirdConfig.getShareFlag()) {
            QueuedWork.isUseThreadPool = false;
            UMShareConfig config = new UMShareConfig();
            config.isNeedAuthOnGetUserInfo = true;
            UMShareAPI.get(this).setShareConfig(config);

            UMConfigure.setLogEnabled(true);

            UMConfigure.init(this, ThirdConfig.getUmengKey(), StringDecryptor.decrypt(""), UMConfigure.DEVICE_TYPE_PHONE, null);
            PlatformConfig.setWeixin(ThirdConfig.getShareWeiXinId(), ThirdConfig.getShareWeiXinKey());
            PlatformConfig.setQQZone(ThirdConfig.getShareQQId(), ThirdConfig.getShareQQKey());
        }

        LogUtil.logEnd(LOG_TAG);
    }

    public boolean getNetworkAvailable() {
        return mNetworkStateReceiver.getNetworkType() != 0;
    }

    public void registerNetworkObserver(NetworkStateReceiver.NetworkObserver networkObserver){
        mNetworkStateReceiver.registerNetworkObserver(networkObserver);
        mNetworkStateReceiver.registerReceiver();
    }

    public void unregisterNetworkObserver(NetworkStateReceiver.NetworkObserver networkObserver){
        mNetworkStateReceiver.unregisterNetworkObserver(networkObserver);
        mNetworkStateReceiver.unRegisterReceiver();
    }

    public static boolean isUIThread() {
        return Thread.currentThread() == uiThread;
    }

    private static void initImageLoader(Context context) {
        // This configuration tuning is custom. You can tune every option, you
        // may tune some of them,
        // or you can create default configuration by
        // ImageLoaderConfiguration.createDefault(this);
        // method.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .threadPoolSize(3)
                .memoryCache(new WeakMemoryCache())
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs()
                .build();
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);
    }

    public static String deposite_amount;

    public static void setDeposite_amount(String deposite_amount) {
        BaseContext.deposite_amount = deposite_amount;
    }

    /**
     * 获取本应用程序信息
     */
    public PackageInfo getLocalPackageInfo() {
        String packName = getPackageName();
        return getPackageInfo2(packName);
    }

    /**
     * 根据包名获取程序信息
     */
    private PackageInfo getPackageInfo2(String packageName) {
        PackageInfo info = null;
        try {
            PackageManager packageManager = getPackageManager();
            info = packageManager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return info;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        e.printStackTrace();
    }

    private static String amount;

    public static String getAmount() {
        return amount;
    }

    public static void setAmount(String amount) {
        BaseContext.amount = amount;
    }

    private static String withdrawAmount;// 提现

    public static String getWithdraw_amount() {
        return withdrawAmount;
    }

    public static void setWithdraw_amount(String withdrawAmount) {
        BaseContext.withdrawAmount = withdrawAmount;
    }

    private static String withdrawFreezeAmount;// 提现

    public static String getWithdraw_freezzamount() {
        return withdrawFreezeAmount;
    }

    public static void setWithdraw_freezzamount(String withdrawFreezeAmount) {
        BaseContext.withdrawFreezeAmount = withdrawFreezeAmount;
    }

    private static String withdrawPassword;// 提现

    public static String getWithdraw_input_password() {
        return withdrawPassword;
    }

    public static void setWithdraw_input_password(String withdrawInputPassword) {
        BaseContext.withdrawPassword = withdrawInputPassword;
    }

    public static String getDeposite_amount() {
        return deposite_amount;
    }
    public static String vcode;

}
