package com.calverex.smart.android.base.provider;

import android.content.Context;

import com.calverex.smart.android.user.bean.Domain;

/**
 * Where the app's cloud is: the region and its domain (API, speech and the other URLs), and the
 * regions' domains as JSON. The last region set is the default region; "AY" until one is set.
 */
public class ApiUrlProvider {
    private static volatile boolean proprietaryCloud;
    private static volatile String lastRegion;

    protected final Context context;
    private String region;
    private Domain defaultDomain;
    private String domainJson;

    public ApiUrlProvider(Context context) {
        this.context = context;
    }

    /** Whether the app runs on a proprietary cloud with one fixed domain. */
    public static void useProprietaryCloud(boolean use) {
        proprietaryCloud = use;
    }

    public static String getDefaultRegion(Context context) {
        return lastRegion != null ? lastRegion : "AY";
    }

    public void setRegion(String region) {
        this.region = region;
        lastRegion = region;
    }

    public void setDefaultDomain(Domain domain) {
        this.defaultDomain = domain;
    }

    public void setDomainJson(String json) {
        this.domainJson = json;
    }

    /** The speech service's URL of the domain, or null without one. */
    public String getAudioUrl() {
        return defaultDomain == null ? null : defaultDomain.getAispeechHttpsUrl();
    }
}
