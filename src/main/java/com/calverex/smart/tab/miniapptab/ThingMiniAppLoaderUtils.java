/*
 * Reads the mini-app tab definitions from the tabbar_rn_config.json asset once and caches them as
 * beans keyed by tab name. Only the five fixed mini-app keys are kept, and each entry gives a
 * unique code, a title resource name and a container flag. A successful read, even an empty one,
 * is cached for later calls; a failed read returns null and is tried again on the next call.
 */
package com.calverex.smart.tab.miniapptab;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONReader;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.parser.Feature;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.logger.LogUtil;
import com.calverex.smart.tab.miniapptab.bean.ThingMiniAppTabBean;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class ThingMiniAppLoaderUtils {

    /**
     * Keys in the asset that are not in this list are ignored.
     */
    static List<String> miniAppTabNames = Arrays.asList("miniappa", "miniappb", "miniappc", "miniappd", "miniappe");

    /**
     * Null until the first successful load; after that it is returned as is on every call.
     */
    static Map<String, ThingMiniAppTabBean> tabBeanCache;

    public static Map<String, ThingMiniAppTabBean> loadTabBeans() {
        if (tabBeanCache != null) {
            return tabBeanCache;
        }
        JSONReader jsonReader = null;
        try {
            InputStream json = MicroContext.getApplication().getAssets().open("tabbar_rn_config.json");
            jsonReader = new JSONReader(new InputStreamReader(json));
            // Turns off fastjson's detection of special keys so that every key is read as an
            // ordinary map key.
            jsonReader.config(Feature.DisableSpecialKeyDetect, true);
            Map<String, JSONObject> tabMap = jsonReader.readObject(new TypeReference<Map<String, JSONObject>>() {
            });
            Map<String, ThingMiniAppTabBean> tabBeanMap = new HashMap<>();
            if (tabMap != null && tabMap.size() > 0) {
                Set<Map.Entry<String, JSONObject>> entries = tabMap.entrySet();
                for (Map.Entry<String, JSONObject> jsonObjectEntry : entries) {
                    // A malformed entry is logged and skipped; the rest are still loaded
                    try {
                        if (!TextUtils.isEmpty(jsonObjectEntry.getKey()) && miniAppTabNames.contains(jsonObjectEntry.getKey())) {
                            ThingMiniAppTabBean bean = new ThingMiniAppTabBean();
                            bean.setUniqueCode(jsonObjectEntry.getValue().getString("uniqueCode"));
                            bean.setTabName(jsonObjectEntry.getKey());
                            bean.setItemNameCode(jsonObjectEntry.getValue().getString("itemNameCode"));
                            // A missing or null useSameContainer counts as false.
                            Boolean useSame = jsonObjectEntry.getValue().getBoolean("useSameContainer");
                            boolean useSameContainer = false;
                            if (useSame != null && useSame) {
                                useSameContainer = true;
                            }
                            bean.setUseSameContainer(useSameContainer);
                            tabBeanMap.put(jsonObjectEntry.getKey(), bean);
                        }
                    } catch (JSONException e) {
                        LogUtil.error("ThingMiniAppLoaderUtils", e.getMessage());
                    }
                }
            }
            // The cache is filled only after every entry has been processed, so an exception
            // partway through leaves it null.
            tabBeanCache = new HashMap<>();
            tabBeanCache.putAll(tabBeanMap);
            return tabBeanCache;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (jsonReader != null) {
                jsonReader.close();
            }
        }
    }
}
