package com.calverex.smart.advertisement.present;

import com.calverex.smart.advertisement.api.AbsAdvertisementService;
import com.calverex.smart.advertisement.manager.AdvertisementCacheManager;
import com.calverex.smart.api.MicroContext;

import java.util.List;

/**
 * A banner view's requests to the ad service: load the banners again (the service delivers them
 * to the banner views through AdvertisementViewManager) and close banners, which then stay out of
 * what is delivered.
 */
public class AdvertisementPresenter {

    private boolean destroyed;

    public void requestBanners() {
        if (destroyed) {
            return;
        }
        AbsAdvertisementService service = MicroContext.getService(AbsAdvertisementService.class.getName());
        if (service != null) {
            service.refreshAdvertisements();
        }
    }

    public void closeBanners(List<String> ids) {
        for (String id : ids) {
            try {
                AdvertisementCacheManager.getInstance().markBannerClosed(Integer.parseInt(id));
            } catch (NumberFormatException ignored) {
                // Not a banner id of the ad service.
            }
        }
    }

    public void onDestroy() {
        destroyed = true;
    }
}
