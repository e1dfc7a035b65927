/*
 * Sends analytics through the StatService looked up in the microservice manager. Every method
 * silently does nothing when that service is not registered. The page-enter, device and group
 * reports each build a string map and pass it to reportPageEvent under the same event id; they
 * differ only in their keys. A page view, by contrast, asks the service to flush events for a page
 * name instead of sending an event.
 */
package com.calverex.smart.homepage.utils;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sdk.bean.ProductBean;
import com.calverex.smart.statapi.StatService;

import java.util.HashMap;
import java.util.Map;

public final class StatUtil {
    private StatUtil() {
    }

    public static void reportPageView(String pageName) {
        StatService statService = (StatService) MicroContext.getServiceManager().findService(StatService.class.getName());
        if (statService != null) {
            // Only the page name is passed; no event map is built for a view.
            statService.flushEvents(pageName);
        }
    }

    public static void reportPageEvent(String eventId, Map<String, String> params) {
        StatService statService = (StatService) MicroContext.getServiceManager().findService(StatService.class.getName());
        if (statService != null) {
            statService.reportEventWithInfos(eventId, params);
        }
    }

    public static void reportPageEnter(String pageName) {
        HashMap<String, String> map = new HashMap<>();
        map.put("page_name", pageName);
        // The same event id is used by the device and group reports, so the map keys are what tell
        // these reports apart.
        reportPageEvent("thing_qQFGG8jrBS4gwG8fsSPiymk6h5tI166n", map);
    }

    public static void reportDeviceEvent(String pageName, DeviceBean deviceBean) {
        // A null device sends nothing.
        if (deviceBean != null) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("page_name", pageName);
            hashMap.put("subId", deviceBean.getDevId());
            hashMap.put("pid", deviceBean.getProductId());
            ProductBean productBean = deviceBean.getProductBean();
            // The category keys are added only when the device has a product bean, so the payload
            // may lack them.
            if (productBean != null) {
                hashMap.put("category", productBean.getCategory());
                hashMap.put("category_code", productBean.getCategoryCode());
            }
            // Boolean flags are encoded as "1" or "0" strings; isShare is a Boolean object and is
            // unboxed here.
            hashMap.put("is_share", deviceBean.isShare.booleanValue() ? "1" : "0");
            hashMap.put("is_simulation_device", deviceBean.isVirtual() ? "1" : "0");
            reportPageEvent("thing_qQFGG8jrBS4gwG8fsSPiymk6h5tI166n", hashMap);
        }
    }

    public static void reportGroupEvent(String pageName, GroupBean group) {
        if (group != null) {
            HashMap hashMap = new HashMap<>();
            hashMap.put("page_name", pageName);
            hashMap.put("device_group_id", group.getId());
            hashMap.put("pid", group.getProductId());
            // Category data for a group comes from the device plugin's product lookup by the
            // group's product id; if the plugin or product is missing, those keys are left out.
            IThingDevicePlugin iThingDevicePlugin = PluginManager.service(IThingDevicePlugin.class);
            if (iThingDevicePlugin != null) {
                ProductBean productOriginBean = iThingDevicePlugin.getFenriRaDeviceInstance().getProductBean(group.getProductId());
                if (productOriginBean != null) {
                    hashMap.put("category", productOriginBean.getCategory());
                    hashMap.put("category_code", productOriginBean.getCategoryCode());
                }
            }
            // Groups report a share flag but, unlike devices, no simulation flag.
            hashMap.put("is_share", group.isShare() ? "1" : "0");
            reportPageEvent("thing_qQFGG8jrBS4gwG8fsSPiymk6h5tI166n", hashMap);
        }
    }
}
