package com.calverex.smart.android.network;

import android.content.Context;

import com.calverex.smart.android.base.provider.ApiUrlProvider;
import com.calverex.smart.android.network.Business.OnNeedLoginListener;
import com.calverex.smart.android.network.api.IHomeSdkConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The network layer's settings: the app context, the HTTP client and the cloud's address. The
 * address is a setting, never a constant of the code: the system property smart.cloud.url (for
 * example http://127.0.0.1:8765/api.json), or setServiceHostUrl.
 */
public class FenriRaNetWork {
    public static final String CLOUD_URL_PROPERTY = "smart.cloud.url";

    /** The cloud's region names, as getRegion gives them. */
    public static final class RegionConfig {
        /** The mainland China region. */
        public static final String AY = "AY";

        private RegionConfig() {
        }
    }

    public static Context mAppContext;
    public static String mAppId;
    public static String mAppSecret;
    public static boolean mSdk;
    /** Where the cloud is, as the start hands it on. */
    public static ApiUrlProvider mApiUrlProvider;
    /** The environment chosen in the debug settings, empty for the release one. */
    public static String envTag;
    /** Whether the debug settings let a proxy capture the app's traffic. */
    public static boolean mPacketCaptureEnabled;
    /** The mini-app container's API version, set through its network adapter. */
    public static String mMiniAppVersion;
    /** The React Native version that the panels' error reports name. */
    public static String mAppRNVersion;
    /** The home SDK's version that the version and log reports name; none unless the start sets it. */
    public static String mSdkVersion;
    /** The countries that the app's pack offers (countryCodes.json as JSON text: ISO code a, name n, dialing code c). */
    private static String configCountryCode;
    private static volatile OkHttpClient okHttpClient;
    private static String serviceHostUrl;
    private static String region;
    private static String session;
    private static boolean langDebug;
    private static OnNeedLoginListener needLoginListener;
    /** The home SDK's settings, as the app's start hands them on. */
    private static IHomeSdkConfig homeSdkConfig;

    public static Context getAppContext() {
        return mAppContext;
    }

    public static OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            synchronized (FenriRaNetWork.class) {
                if (okHttpClient == null) {
                    okHttpClient = new OkHttpClient.Builder()
                            .connectTimeout(15, TimeUnit.SECONDS)
                            .readTimeout(30, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
        return okHttpClient;
    }

    /** A client of the app's that speaks HTTP/1.1 only (a file sent to a storage address by PUT). */
    public static OkHttpClient newH1OkHttpClient() {
        return getOkHttpClient().newBuilder().protocols(java.util.Collections.singletonList(okhttp3.Protocol.HTTP_1_1)).build();
    }

    public static void setOkHttpClient(OkHttpClient client) {
        okHttpClient = client;
    }

    /** Cancels every request of the HTTP client, queued or running (the user signed out). */
    public static void cancelAllNetwork() {
        getOkHttpClient().dispatcher().cancelAll();
    }

    public static void setConfigContryCode(String codes) {
        configCountryCode = codes;
    }

    /** The countries that the app's pack offers, as stored at start-up (null when it ships none). */
    public static String getConfigContryCode() {
        return configCountryCode;
    }

    /** The cloud's API address: the one set here, else the system property smart.cloud.url. */
    public static String getServiceHostUrl() {
        return serviceHostUrl != null ? serviceHostUrl : System.getProperty(CLOUD_URL_PROPERTY);
    }

    /**
     * Where the app's help, privacy and service pages are: the origin (scheme, host and port) of
     * the cloud's address, or null when none is set.
     */
    public static String getSupportUrl() {
        String url = getServiceHostUrl();
        if (url == null || url.isEmpty()) {
            return null;
        }
        android.net.Uri uri = android.net.Uri.parse(url);
        if (uri.getScheme() == null || uri.getAuthority() == null) {
            return null;
        }
        return uri.getScheme() + "://" + uri.getAuthority();
    }

    public static void setServiceHostUrl(String url) {
        serviceHostUrl = url;
    }

    public static String[] getMqttUrl() {
        return new String[0];
    }

    /** The app's channel id (ttid) that the start hands to the cloud's settings. */
    public static String getTtid() {
        return com.calverex.stencil.app.Wgine.appTtid;
    }

    /** The account's region; before one is set, the region of the cloud's address ("AY" without one). */
    public static String getRegion() {
        return region != null ? region : ApiUrlProvider.getDefaultRegion(mAppContext);
    }

    public static void setRegion(String value) {
        region = value;
    }

    /** The signed-in user's session id, sent with each call that needs one. */
    public static String getSession() {
        return session;
    }

    public static void setSession(String sid) {
        session = sid;
    }

    public static void setHomeSdkConfig(IHomeSdkConfig config) {
        homeSdkConfig = config;
    }

    public static void setLangDebug(boolean debug) {
        langDebug = debug;
    }

    /** Headers sent with every request. */
    public static Map<String, String> getRequestHeaders() {
        Map<String, String> headers = new HashMap<>();
        if (langDebug) {
            headers.put("lang-debug", "true");
        }
        return headers;
    }

    public static boolean getApiAllTimeEventSwitch() {
        return false;
    }

    /** Whether the LAN channel's hardware events go to the log plugin: off, as the statistics are. */
    public static boolean getHardwareLogSwitch() {
        return false;
    }

    /** Whether the log plugin sends an online log of this code: off, as the statistics stay local. */
    public static boolean getLogSwitch(int code) {
        return false;
    }

    /** Whether the cloud lets BLE + Wi-Fi devices (category 200) be reset on scan: no file sets it, so off. */
    public static boolean getBleWifiAutoResetSwitch() {
        return false;
    }

    /** Whether the cloud lets multi-mode devices pair plug-and-play (through their Wi-Fi plug-in): no file sets it, so off. */
    public static boolean isSupportPlugPlay() {
        return false;
    }

    /** QUIC (Cronet) is not part of this build; requests go over OkHttp. */
    public static boolean enableQuic() {
        return false;
    }

    public static void increaseQuicErrorCount() {
    }

    public static void setOnNeedLoginListener(OnNeedLoginListener listener) {
        needLoginListener = listener;
    }

    /** The session is gone: tells the app, which sends the user to sign in. */
    public static void needLogin(String reason) {
        if (needLoginListener != null) {
            needLoginListener.onNeedLogin(mAppContext);
        }
    }
}
