package com.calverex.smart.sdk;

import android.app.Application;

import com.calverex.smart.android.base.event.NetWorkStatusEventSender;
import com.calverex.smart.android.base.provider.ApiUrlProvider;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.cache.RequestCacheManager;
import com.calverex.smart.android.user.api.INeedLoginWithTypeListener;
import com.calverex.smart.android.user.bean.LoginOutBean;
import com.calverex.smart.api.start.LauncherApplicationAgent;

import de.greenrobot.event.EventBus;

/**
 * The SDK's static entry points: its application, its event bus, and the account's region and
 * location that ThingBaseSdk keeps.
 */
public class ThingSdk {

    /**
     * Sets the SDK up for the app: its application, its key and secret, and where the cloud is
     * (a null provider keeps the network layer's own setting); from then on the network's comings and
     * goings are posted on the event bus.
     */
    public static void init(Application application, String appKey, String appSecret, String appChannel,
            String rnSdkVersion, ApiUrlProvider apiUrlProvider) {
        ThingBaseSdk.setApplication(application);
        FenriRaNetWork.mAppContext = application;
        FenriRaNetWork.mAppId = appKey;
        FenriRaNetWork.mAppSecret = appSecret;
        if (apiUrlProvider != null) {
            FenriRaNetWork.mApiUrlProvider = apiUrlProvider;
        }
        NetWorkStatusEventSender.register(application);
    }

    /** The listener that the network layer calls when the session has ended; null removes it. */
    public static void setOnNeedLoginWithTypeListener(final INeedLoginWithTypeListener listener) {
        if (listener == null) {
            FenriRaNetWork.setOnNeedLoginListener(null);
            return;
        }
        FenriRaNetWork.setOnNeedLoginListener(context -> listener.onNeedLogin(new LoginOutBean()));
    }

    /** The application that the start handed to the launcher agent. */
    public static Application getApplication() {
        return LauncherApplicationAgent.getInstance().getApplication();
    }

    /** Drops every business answer that the network layer keeps in its request cache. */
    public static void clearBizConfig() {
        RequestCacheManager.getInstance(getApplication()).clearAll();
    }

    public static EventBus getEventBus() {
        return EventBus.getDefault();
    }

    public static boolean isForeignAccount() {
        return ThingBaseSdk.isForeignAccount();
    }

    public static boolean isForeginAccount() {
        return isForeignAccount();
    }

    public static String getLatitude() {
        return ThingBaseSdk.getLatitude();
    }

    public static String getLongitude() {
        return ThingBaseSdk.getLongitude();
    }
}
