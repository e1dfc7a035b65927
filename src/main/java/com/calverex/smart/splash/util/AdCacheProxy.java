package com.calverex.smart.splash.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil;
import com.calverex.smart.android.user.api.IBaseUser;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.interior.api.IThingPersonalCenterPlugin;
import com.calverex.smart.splash.bean.SplashAdBean;

import java.security.SecureRandom;
import java.util.ArrayList;

public class AdCacheProxy {
    /**
     * Built once when the class loads from the application's cache directory, so MicroContext must
     * already hold an application the first time this class is touched.
     */
    public static final String splashDir =  MicroContext.getApplication().getCacheDir().getPath() + "/splash";
    public static final String splashFileUrl = "file://" + splashDir;
    private final static String TAG = "Splash-AdCacheProxy";
    private static final String splashDataKey = "ad_splash_cache";
    /**
     * Looked up once at class load; if the service is absent then, it stays null for the life of
     * the process.
     */
    private static final IBaseUser userService = PluginManager.service(IBaseUser.class);

    /**
     * Returns null when nothing is stored (missing or empty string), an empty list when the stored
     * text fails to parse, and the parsed list otherwise.
     */
    private static ArrayList<SplashAdBean> loadCachedAds() {
        String value = ThingSecurityPreferenceGlobalUtil.getString(splashDataKey);
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        ArrayList<SplashAdBean> list = null;
        try {
            list = (ArrayList<SplashAdBean>) JSON.parseArray(value, SplashAdBean.class);
        } catch (Exception e) {
            list = new ArrayList<>();
        }
        return list;
    }

    public static void saveCachedAds(ArrayList<SplashAdBean> beans) {
        // A null list leaves the existing cache untouched, while an empty list overwrites it with
        // an empty JSON array.
        if (beans == null) return;
        String value = JSON.toJSONString(beans);
        L.i(TAG, "saveData: " + value);
        writeCacheString(value);
    }

    private static void writeCacheString(String value) {
        ThingSecurityPreferenceGlobalUtil.set(splashDataKey, value);
    }

    //选择匹配的SplashAdBean
    public static SplashAdBean pickMatchedAd() {
        ArrayList<SplashAdBean> cache = loadCachedAds();
        ArrayList<SplashAdBean> matchBeans = new ArrayList<>();
        if (cache == null || cache.size() == 0) {
            return null;
        }
        //随机展示一个广告
        for (SplashAdBean item : cache) {
            long st = item.getStartTime();
            long et = item.getEndTime();
            long now = System.currentTimeMillis();
            // 是否在投放时间内
            if (now <= st || now >= et) {
                L.i(TAG, "id : " + item.getId() + " time not match");
                continue;
            }
            IBaseUser userService = AdCacheProxy.userService;
            // The service is static, so if it is null it is null at the first in-window ad; the
            // loop stops with nothing matched and the method returns null.
            if (userService == null) break;
            // When logged in, an ad matches if its uid equals the user's. An ad with no uid
            // matches if its content type is 1, or if it is 2 and the cached marketing setting is
            // on; other content types never match.
            if (userService.isLogin()) {
                if (userService.getUid().equals(item.getUid())) { //UID 一致
                    matchBeans.add(item);
                } else if (TextUtils.isEmpty(item.getUid())) { //广告数据没有UID
                    if (item.getContentType() == 1) {
                        matchBeans.add(item);
                    } else if (item.getContentType() == 2) { //营销广告
                        IThingPersonalCenterPlugin personalCenterPlugin = PluginManager.service(IThingPersonalCenterPlugin.class);
                        if (personalCenterPlugin != null && personalCenterPlugin.getPushInstance().getMarketingStatusFromCache()) {
                            matchBeans.add(item);
                        }
                    }
                }
            } else if (TextUtils.isEmpty(item.getUid()) && item.getContentType() == 1) { //未登录状态只匹配官方广告
                matchBeans.add(item);
            }
        }
        int size = matchBeans.size();
        L.i(TAG, "matchBeans size: " + size);
        if (size > 0) {
            SecureRandom secureRandom = new SecureRandom();
            // Each matched ad is equally likely; with 3 matches, r is 0, 1 or 2.
            int j = secureRandom.nextInt(size);
            int r = secureRandom.nextInt(size);
            L.i(TAG, "matchBeans random: " + r);
            return matchBeans.get(r);
        }
        return null;

    }

}
