/*
 * Maps npm names to version strings read from the ty_pbt_group_config.json asset, and caches the
 * map in a static field. getVersionMap loads through loadVersionMap for as long as the cached map
 * is null or empty. A missing, empty or unparsable file is therefore retried on every call.
 * loadVersionMap returns null for an empty file, an empty array or any exception, and closes the
 * stream in finally. getAppVersion just delegates to AppVersionUtil.
 */
package com.tuya.smart.gzlminiapp.core.version;

import android.content.res.AssetManager;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.common.utils.L;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppVersionUtil;
import com.calverex.smart.android.tangram.utils.Util;
import unnamed.MiniAppPage;

public class GZLVersion {

    /**
     * Null until the first load that yields entries; it can also hold null after a failed load.
     */
    public static Map<String, String> versionMap;


    public static Map<String, String> getVersionMap() {
        if (versionMap != null && !versionMap.isEmpty()) {
            return versionMap;
        }
        versionMap = loadVersionMap();
        return versionMap;
    }

    public static String getAppVersion() {
        return AppVersionUtil.getVersion();
    }

    /**
     * 获取assets 里的 ty_pbt_group_config.json
     *
     * @return assets 里的 ty_pbt_group_config.json 配置版本
     */
    public static Map<String, String> loadVersionMap() {
        // This runs outside the try, so a null appContext throws to the caller instead of giving
        // null.
        AssetManager assetManager = MiniAppPage.appContext.getAssets();
        InputStream open = null;
        try {
            open = assetManager.open("ty_pbt_group_config.json");
            final String json = Util.readString(open);
            if (TextUtils.isEmpty(json)) {
                L.e("GZLVersion", "---assets config json is null! -> ty_pbt_group_config.json");
                return null;
            }
            List<CBTGroupInfo> list = JSON.parseArray(json, CBTGroupInfo.class);
            if (list == null || list.isEmpty()) {
                return null;
            }
            Map<String, String> versionMap = new HashMap<>();
            for (CBTGroupInfo cbtGroupInfo : list) {
                // With a duplicate npmName the later array element wins.
                versionMap.put(cbtGroupInfo.npmName, cbtGroupInfo.version);
            }
            return versionMap;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (open != null) {
                try {
                    open.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Keep stops shrinking from renaming these fields, which fastjson fills by name.
     */
    @Keep
    public static class CBTGroupInfo {
        public String npmName;

        public String version;

        public String PBTGroupName;
    }
}
