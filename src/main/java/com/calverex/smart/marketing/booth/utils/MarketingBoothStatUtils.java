/*
 * Builds analytics events for the booth and reports them through the StatService got from
 * MicroContext's service manager. Each public method fills a new string map, most with the uiid
 * plus shared utm and container fields, and passes it to sendStat with a fixed event id. If no
 * StatService is registered, the event is dropped without any error.
 */
package com.calverex.smart.marketing.booth.utils;

import androidx.annotation.Nullable;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.marketing.booth.api.bean.MarketingBoothItemRespBean;
import com.calverex.smart.statapi.StatService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MarketingBoothStatUtils {

    public static void trackPageView(String uiid) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uiid", uiid);
        addUtmParams(params);
        sendStat("thing_48oclbdosursbpp44md1b85kehphs077", params);
    }

    /**
     * Puts the same three fixed keys into any map it gets, overwriting earlier values under those
     * keys.
     */
    private static void addUtmParams(Map<String, String> map) {
        map.put("utm_source", "app");
        map.put("utm_medium", "panel");
        map.put("container_type", "native");
    }

    private static void sendStat(String id, Map<String, String> properties) {
        StatService statService = (StatService) MicroContext.getServiceManager().getService(StatService.class.getName());
        if (statService != null) {
            statService.reportEventWithInfos(id, properties);
        }
    }

    /**
     * Sends only the uiid, without the utm fields the other events carry.
     */
    public static void trackUiidEvent(String uiid) {
        Map<String, String> params = new HashMap<>();
        params.put("uiid", uiid);
        sendStat("thing_o4d7gzetysrfom42ile6n0isxdhwzxs5", params);
    }

    /**
     * itemBean must be non-null because its getters are called directly; rtid is sent under the
     * utm_rtid key.
     */
    public static void trackItemClick(String uiid, MarketingBoothItemRespBean itemBean, String rtid) {
        Map<String, String> map = new HashMap<>();
        map.put("uiid", uiid);
        map.put("entrancemark", itemBean.getEntranceMark());
        addUtmParams(map);
        map.put("url", itemBean.getLink());
        map.put("utm_rtid", rtid);
        sendStat("thing_xnzqfehbck405uvcwu1bjghfzp086qdq", map);
    }

    /**
     * Reports one exposure event per item, so a list of five items makes five separate reports; a
     * null or empty list reports nothing.
     */
    public static void trackItemExpose(String uiid, @Nullable List<MarketingBoothItemRespBean> items) {
        if (items == null || items.size() == 0) return;

        for (MarketingBoothItemRespBean item : items) {
            Map<String, String> map = new HashMap<>();
            map.put("uiid", uiid);
            addUtmParams(map);
            map.put("entrancemark", item.getEntranceMark() + "");
            map.put("url", item.getLink());
            sendStat("thing_88n847v4kap55jrxnh1c2yvokngn6wzs", map);
        }
    }
}
