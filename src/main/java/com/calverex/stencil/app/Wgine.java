package com.calverex.stencil.app;

import android.app.Application;

/** The app's identity towards the cloud: its key (the client id), secret, ttid and environment. */
public final class Wgine {

    /** The client id, which is the app key. */
    public static String b;
    public static String clientId;
    public static String appSecret;
    public static String appTtid;
    public static String appVersion;

    private static ApiConfig apiConfig = new ApiConfig(ApiConfig.EnvConfig.ONLINE);

    private Wgine() {
    }

    public static void init(Application application, String appKey, String secret, String ttid, ApiConfig config) {
        b = appKey;
        clientId = appKey;
        appSecret = secret;
        appTtid = ttid;
        if (config != null) {
            apiConfig = config;
        }
        appVersion = GlobalConfig.getVersionName();
    }

    public static ApiConfig.EnvConfig getEnvConfig() {
        return apiConfig.getEnvConfig();
    }

    public static ApiConfig.EnvConfig getEnv() {
        return getEnvConfig();
    }
}
