/*
 * Reads a tab module from a JSON asset and caches it per asset path in a static concurrent map, so
 * a path that loads successfully is parsed once per process. After parsing it overlays icon tint
 * flags from the packaged config value tab_icon_tintable, a JSON object keyed by each tab's ngName
 * holding optional normal and selected booleans. Failures and modules without a tab list return
 * null and are not cached, so a later call tries again.
 */
package com.calverex.smart.appshell.config;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONReader;
import com.calverex.smart.api.logger.LogUtil;
import com.calverex.smart.appshell.model.TabModule;
import com.calverex.smart.thingpackconfig.PackConfig;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AppShellConfigLoader {

    /**
     * Cached modules are shared, so every caller gets the same TabConfig objects and sees writes
     * such as the index set in AppShellConfig.initTabs.
     */
    private static Map<String, TabModule> tabModuleCache = new ConcurrentHashMap<>();

    public static TabModule loadTabModule(Context context, String ext) {
        // ext must not be null: ConcurrentHashMap rejects null keys, and this lookup sits outside
        // the try.
        TabModule tabModule = tabModuleCache.get(ext);
        if (tabModule != null) {
            return tabModule;
        }
        JSONReader jsonReader = null;
        try {
            InputStream inputStream = context.getAssets().open(ext);
            jsonReader = new JSONReader(new InputStreamReader(inputStream, "utf-8"));
            tabModule = jsonReader.readObject(TabModule.class);
            if (tabModule != null && tabModule.tabList != null) {
                JSONObject json = JSON.parseObject(PackConfig.getString("tab_icon_tintable", ""));
                for (TabConfig config : tabModule.tabList) {
                    // json may be null, and tabs without an ngName keep their tint flags unset.
                    if (json != null && config.ngName != null) {
                        JSONObject configJson = json.getJSONObject(config.ngName);
                        if (configJson != null) {
                            if (configJson.containsKey("normal")) {
                                config.isNormalTint = configJson.getBoolean("normal");
                            }
                            if (configJson.containsKey("selected")) {
                                config.isSelectTint = configJson.getBoolean("selected");
                            }
                        }
                    }
                }
                tabModuleCache.put(ext, tabModule);
            } else {
                tabModule = null;
            }
        } catch (Exception e) {
            LogUtil.error("AppShellConfigLoader", "getTabList error: " + e);
            tabModule = null;
        } finally {
            // Errors while closing are ignored so they cannot replace the result.
            if (jsonReader != null) {
                try {
                    jsonReader.close();
                } catch (Exception e) {
                }
            }
        }
        return tabModule;
    }
}
