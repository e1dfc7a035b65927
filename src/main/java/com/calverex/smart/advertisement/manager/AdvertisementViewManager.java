package com.calverex.smart.advertisement.manager;

import android.content.Context;
import android.text.TextUtils;

import com.calverex.smart.advertisement.api.bean.ADBannerBean;
import com.calverex.smart.advertisement.listener.ADBannerResultListener;
import com.calverex.smart.api.router.UrlRouter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the banners that the ad service delivers for a scene to the banner views of that scene
 * (less the ones the user closed), and opens a tapped banner's link.
 */
public final class AdvertisementViewManager {

    private static final AdvertisementViewManager INSTANCE = new AdvertisementViewManager();

    private final List<ADBannerResultListener> bannerResultListeners = new CopyOnWriteArrayList<>();

    private AdvertisementViewManager() {
    }

    public static AdvertisementViewManager getInstance() {
        return INSTANCE;
    }

    public void addBannerResultListener(ADBannerResultListener listener) {
        if (listener != null && !bannerResultListeners.contains(listener)) {
            bannerResultListeners.add(listener);
        }
    }

    public void removeBannerResultListener(ADBannerResultListener listener) {
        bannerResultListeners.remove(listener);
    }

    /**
     * Delivers a scene's banners to each banner view that listens for that scene.
     */
    public void dispatchBanners(String scene, List<ADBannerBean> banners) {
        List<ADBannerBean> open = new ArrayList<>();
        if (banners != null) {
            for (ADBannerBean banner : banners) {
                if (banner != null && !AdvertisementCacheManager.getInstance().isBannerClosed(banner.getId())) {
                    open.add(banner);
                }
            }
        }
        for (ADBannerResultListener listener : bannerResultListeners) {
            if (TextUtils.equals(scene, listener.getScene())) {
                listener.onResult(open);
            }
        }
    }

    public void openUrl(Context context, String url) {
        if (context != null && !TextUtils.isEmpty(url)) {
            UrlRouter.open(context, url);
        }
    }
}
