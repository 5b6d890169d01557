/*
 * Starts the SDK. init stores the context, gathers device details into AdConfig.deviceInfo, then
 * builds each budget adapter class by reflection. Each adapter that reports a name, version and
 * package is registered in the shared ClassCache under its channel. Device collection is
 * asynchronous: the DeviceInfo is built only when the OAID callback fires. The user agent comes
 * from a WebView, so that step is moved onto the main thread when needed.
 */
package com.rh.sdk.lib;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.symetia.sdk.config.AdConfig;
import com.symetia.utils.AppUtils;
import com.symetia.utils.CommonException;
import com.symetia.utils.DeviceUtils;
import com.symetia.utils.LogUtils;
import com.assembly.utils.device.DeviceId;
import com.assembly.utils.device.OaIdListener;

import java.util.ArrayList;
import java.util.List;

public class SdkManager {
    public Context context;
    public Handler mainHandler;

    @SuppressLint("StaticFieldLeak")
    public static SdkManager instance;
    public List<Class<?>> sdkClasses = new ArrayList<>();

    public static ClassCache sdkRegistry;

    /**
     * Each construction replaces the static sdkRegistry with an empty ClassCache, so a second
     * instance would drop earlier registrations.
     */
    public SdkManager() {
        sdkClasses = BudgetChannelRegistry.getBudgetClasses();

        sdkRegistry = new ClassCache();
    }

    /**
     * 获取SDK单例
     */
    public static SdkManager getInstance() {
        // The first call creates the instance; later calls return that same object.
        if (instance == null) {
            instance = new SdkManager();
        }
        return instance;
    }

    public final void loadAllSdks() {
        // A null or empty class list registers nothing.
        if (sdkClasses != null && sdkClasses.size() > 0) {
            for (int i = 0; i < sdkClasses.size(); i++) {
                registerSdk(sdkClasses.get(i));
            }
        }
    }

    /**
     * The context is stored first because collectDeviceInfo and its callback read it.
     */
    public void init(Context context) {
        this.context = context;
        //获取设备信息
        collectDeviceInfo();
        //加载注册SDK
        loadAllSdks();
    }

    public final void registerSdk(Class<?> clazz) {
        try {
            // Resolves the class again by its name and builds it through its no-argument
            // constructor.
            Class cls = Class.forName(clazz.getName());
            ChannelAdapter sdk = (ChannelAdapter) cls.newInstance();
            String name = sdk.getSdkName();
            String version = sdk.getVersion();
            String packageName = sdk.getPackageName();
            String channel = sdk.getChannel();
            // The channel is not checked. An empty name, version or package blocks registration
            // and is logged as error 2001.
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(version) || TextUtils.isEmpty(packageName)) {
                LogUtils.e(new CommonException(2001, String.format("sdk:%s, sdkName:%s, sdkVersion:%s, " + "sdkPackage:%s", cls, name, version, packageName)));
            } else {
                sdkRegistry.registerClass(channel, sdk.getClass());
            }
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
            // A reflection failure is logged and only that class is skipped, so loadAllSdks goes
            // on with the rest.
            LogUtils.e(new CommonException(2001, e.getMessage()));
        }
    }

    public final void collectDeviceInfo() {
        // Once a callback has stored deviceInfo, later calls return here. A call made before that
        // happens starts another collection.
        if (AdConfig.deviceInfo != null) {
            return;
        }

        DeviceUtils deviceUtils = new DeviceUtils(context);

        new DeviceId(context, new OaIdListener() {
            @Override
            public void callBack(String oaid) {
                // Runs when the OAID lookup reports back, which may not be on the main thread.
                DeviceInfo deviceInfo = new DeviceInfo();

                deviceInfo.setAppName(AppUtils.getAppName(context));
                deviceInfo.setAppPackage(AppUtils.getPackageName(context));
                deviceInfo.setAppVersion(AppUtils.getVersionName(context));
                deviceInfo.ignoreModel(String.valueOf(AppUtils.getVersionCode(context)));
                deviceInfo.setBrand(deviceUtils.getDeviceBrand());
                deviceInfo.setModel(deviceUtils.getSystemModel());
                deviceInfo.setOsVersion(deviceUtils.getSystemVersion());
                deviceInfo.setOaId(oaid);
                deviceInfo.setSdkVersion(fetchVersion());
                deviceInfo.ignoreSdkVersion(AppUtils.getKernelVersion());
                deviceInfo.ignoreOsVersion(deviceUtils.getWLANMAC());
                deviceInfo.setImei(deviceUtils.getIMei());
                deviceInfo.setAndroidId(deviceUtils.getAndroidId());

                // A WebView needs the main thread. Off that thread, the user agent and a location
                // request are posted to the main looper.
                if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                    deviceInfo.setUserAgent(getUserAgent(context));
                } else {
                    mainHandler = new Handler(Looper.getMainLooper());
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            LocationProvider.getInstance().setContext(context).getLocation();
                            deviceInfo.setUserAgent(getUserAgent(context));
                        }
                    });
                }

                // Stored before any posted user-agent task runs, so readers may briefly see
                // deviceInfo without a user agent.
                AdConfig.deviceInfo = deviceInfo;
            }
        }).getOaId();
    }

    /**
     * Fixed SDK version string, copied into each DeviceInfo.
     */
    public final synchronized String fetchVersion() {
        return "1.1.3.181";
    }

    /**
     * Returns "" if the WebView cannot be created. A new WebView is built on every call and
     * destroyed once its user agent is read.
     */
    public final synchronized String getUserAgent(Context context) {
        String userAgent = "";
        try {
            WebView webView = new WebView(context);
            WebSettings webSettings = webView.getSettings();
            userAgent = webSettings.getUserAgentString();
            webView.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return userAgent;
    }
}
