/*
 * Saves and loads mini-app metadata as fastjson strings in two key-value stores. Per-app
 * MiniAppInfo records sit in an info store named "gzl_miniapp_info_dir", under keys built from a
 * prefix, the mini-program id and an optional channel or theme id and version. Framework info,
 * verify status, the deleted-container value and base i18n text sit in the global store behind
 * GZLMMKVManager. A record can only be read back by a getter that builds the same key layout its
 * save method used.
 */
package com.zenlanex.smart.gzlminiapp.core.db;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IMMKVManagerWrapper;

import java.util.ArrayList;
import java.util.List;

public class GZLStorageManager {
    /**
     * Created by getInfoWrapper on first use; the offline cache manager receives this same
     * instance.
     */
    private static IMMKVManagerWrapper infoWrapper;


    /**
     * 清除所有数据
     */
    public static void clearAll(){
        // Only keys whose values parse as MiniAppInfo are removed, so any other entries in the
        // info store stay.
        List<String> allKey = getValidMiniAppKeys();
        if (!allKey.isEmpty()) {
            for (String key : allKey) {
                getInfoWrapper().remove(key);
            }
        }
        // Runs after the record keys are gone; the offline manager works over the same info store
        // instance.
        getOfflineStorageManager().clearCache();
    }
    /**
     * 获取有效 Info 数据 key
     */
    @NonNull
    public static List<String> getValidMiniAppKeys() {
        // On a null key array the method returns this empty list, so callers never get null.
        List<String> keys = new ArrayList<>();
        String [] allKeys = getInfoWrapper().getAllKeys();
        if (allKeys == null) {
            return keys;
        }
        String keyInfo;
        for (String key : allKeys) {
            // Missing or empty values are skipped without parsing.
            keyInfo = getInfoWrapper().getString(key,"");
            if (!TextUtils.isEmpty(keyInfo)) {
                try{
                    // A key counts only when its value parses to a non-null MiniAppInfo.
                    if (JSON.parseObject(keyInfo, MiniAppInfo.class) != null) {
                        keys.add(key);
                    }
                } catch (JSONException exception) {
                    // Malformed JSON drops only this key, and the loop moves on to the next one.
                    GZLLog.warn("GZLStorageManager", exception.getMessage());
                }
            }
        }
        return keys;
    }
    /**
     * @return ConfigKV 管理类
     */
    public static IGZLConfigKVManager getConfigKVManager() {
        return GZLConfigKVManager.getInstance();
    }
    public static String getDeletedContainer() {
        // Returns an empty string when nothing has been stored.
        return GZLMMKVManager.getStringWithDefault("miniapp_deleted_container","");
    }
    /**
     * 获取容器基础国际化文案
     * @return 容器基础国际化文案
     */
    @NonNull
    public static String getContainerBaseI18n() {
        String str = GZLMMKVManager.getString2("miniapp_container_base_i18n");
        // getString2 can give null for a missing key, which is mapped to "" here to keep the
        // NonNull contract.
        if (str == null) {
            return "";
        }
        return str;
    }

    /**
     * 获取容器框架信息
     */
    public static MiniAppFrameworkInfo getFrameworkInfo() {
        String frameworkInfoString = GZLMMKVManager.getStringWithDefault("miniapp_framework_info", "");
        // An empty value, including the one removeFrameworkInfo writes, gives null without any
        // parsing.
        if (!TextUtils.isEmpty(frameworkInfoString)) {
            return JSON.parseObject(frameworkInfoString, MiniAppFrameworkInfo.class);
        }
        return null;
    }

    public static MiniAppInfo getMiniAppInfo(String miniProgramId, String themeId) {
        // Example: id "abc" with theme "t1" gives "miniapp_info_abc_t1", and with no theme gives
        // "miniapp_info_abc", the same layout saveMiniAppInfo writes using the channel id.
        String key = "miniapp_info" + '_' + miniProgramId;
        if (!TextUtils.isEmpty(themeId)) {
            key = key + '_' + themeId;
        }
        String keyInfo = getInfoWrapper().getString(key, "");
        if (!TextUtils.isEmpty(keyInfo)) {
            return JSON.parseObject(keyInfo, MiniAppInfo.class);
        }
        return null;
    }
    @Nullable
    public static MiniAppInfo getMiniAppInfoByType(ResourceDownloadType type, @Nullable String miniProgramId, @Nullable String themeId, @Nullable String version) {
        // Returns null before building a key, which keeps buildInfoKey's NonNull id contract.
        if (TextUtils.isEmpty(miniProgramId)) {
            return null;
        }
        String key = buildInfoKey(type, miniProgramId, themeId, version);
        String keyInfo = getInfoWrapper().getString(key, "");
        if (TextUtils.isEmpty(keyInfo)) {
            return null;
        }
        return JSON.parseObject(keyInfo, MiniAppInfo.class);
    }

    /**
     * Appends each non-empty part after the type prefix and id, theme id first and then version,
     * separated by '_'.
     */
    private static String buildInfoKey(ResourceDownloadType type, @NonNull String miniProgramId, @Nullable String themeId, @Nullable String version) {
        if (TextUtils.isEmpty(themeId) && TextUtils.isEmpty(version)) {
            return String.format("%s%s", type.getInfoPrefix(), miniProgramId);
        }
        if (TextUtils.isEmpty(themeId)) {
            // With prefix P, id "abc" and only version "3", the key is P + "abc_3"; a theme-only
            // key has the same shape, P + "abc_<theme>".
            return String.format("%s%s_%s", type.getInfoPrefix(), miniProgramId, version);
        }
        if (TextUtils.isEmpty(version)) {
            return String.format("%s%s_%s", type.getInfoPrefix(), miniProgramId, themeId);
        }
        // With both present, for example theme "t1" and version "3", the key is P + "abc_t1_3".
        return String.format("%s%s_%s_%s", type.getInfoPrefix(), miniProgramId, themeId, version);
    }
    public static IMMKVManagerWrapper getInfoWrapper() {
        if (infoWrapper == null) {
            // Every info-store read and write in this class goes through this lazily created
            // instance.
            infoWrapper = GZLWrapper.instance.getMmkvManager(GZLMiniAppUtil.getContext(),"gzl_miniapp_info_dir");
        }
        return infoWrapper;
    }
    /**
     * Returns the first key that equals prefix+id or starts with prefix+id followed by '_', in
     * whatever order getAllKeys gives.
     */
    @Nullable
    public static MiniAppInfo findMiniAppInfoByPrefix(ResourceDownloadType type, @Nullable String miniProgramId) {
        if (TextUtils.isEmpty(miniProgramId)) {
            return null;
        }
        // A null store or a null key array both mean there is nothing to search.
        if (getInfoWrapper() == null || getInfoWrapper().getAllKeys() == null) {
            return null;
        }

        String targetKey = null;
        for (String key : getInfoWrapper().getAllKeys()) {
            // For id "abc", the key P + "abc" and P + "abc_t1" both match but P + "abcd" does not,
            // because the '_' keeps one id from catching a longer id that starts with it.
            if (key.equals(type.getInfoPrefix() + miniProgramId)
                    || key.startsWith(type.getInfoPrefix() + miniProgramId + '_')) {
                targetKey = key;
                break;
            }
        }
        // targetKey stays null when no key matched.
        if (TextUtils.isEmpty(targetKey)) {
            return null;
        }
        String keyInfo = getInfoWrapper().getString(targetKey, "");
        if (TextUtils.isEmpty(keyInfo)) {
            return null;
        }
        return JSON.parseObject(keyInfo, MiniAppInfo.class);
    }
    /**
     * @return 离线管理类
     */
    public static IGZLOfflineStorageManager getOfflineStorageManager() {
        // The offline manager is built from the same info store instance this class reads and
        // writes.
        return GZLOfflineCacheManager.getInstance(getInfoWrapper());
    }

    /**
     * @return 签名认证状态
     */
    public static int getVerifyStatus() {
        // Falls back to 1 when no status has been stored.
        return GZLMMKVManager.getInt2("miniapp_verify_status", 1);
    }

    /**
     * This clears the value in GZLMMKVManager's global store, where saveFrameworkInfo writes it.
     */
    public static void removeFrameworkInfo() {
        // Stores an empty string instead of removing the key, and getFrameworkInfo turns that into
        // null.
        GZLMMKVManager.putString("miniapp_framework_info", "");
    }

    public static void removeMiniAppInfo(MiniAppInfo info) {
        if (info != null) {
            // Builds the same key as saveMiniAppInfo, with the channel id appended only when it is
            // non-empty; a null info does nothing.
            String key = "miniapp_info" + '_' + info.getMiniProgramId();
            if (!TextUtils.isEmpty(info.getChannelId())) {
                key = key + '_' + info.getChannelId();
            }
            getInfoWrapper().remove(key);
        }
    }

    public static void saveMiniAppInfo(MiniAppInfo info) {
        if (info != null) {
            String infoJson = JSON.toJSONString(info);
            // The channel id takes the position that getMiniAppInfo fills with themeId, so a
            // reader must pass the channel id there to find this record.
            String key = "miniapp_info" + '_' + info.getMiniProgramId();
            if (!TextUtils.isEmpty(info.getChannelId())) {
                key = key + '_' + info.getChannelId();
            }
            getInfoWrapper().set(key, infoJson);
        }
    }

    public static void saveMiniAppInfoByType(ResourceDownloadType type, MiniAppInfo info) {
        if (info != null) {
            // Has the same shape as buildInfoKey with no version, so getMiniAppInfoByType with a
            // null version finds it.
            String key = type.getInfoPrefix() + info.getMiniProgramId();
            if (!TextUtils.isEmpty(info.getChannelId())) {
                key = key + '_' + info.getChannelId();
            }
            getInfoWrapper().set(key, JSON.toJSONString(info));
        }
    }

    public static void saveMiniAppInfoWithVersion(ResourceDownloadType type, @Nullable MiniAppInfo info) {
        if (info == null) {
            return;
        }
        String infoJson = JSON.toJSONString(info);
        // Example: id "abc", channel "c1" and version "3" give P + "abc_c1_3", and
        // getMiniAppInfoByType reads it back with those same three values.
        String key = buildInfoKey(type, info.getMiniProgramId(), info.getChannelId(), info.getVersionCode());
        getInfoWrapper().set(key, infoJson);
    }

    public static void setDeletedContainer(String status) {
        // getDeletedContainer reads this back, defaulting to an empty string.
        GZLMMKVManager.putString("miniapp_deleted_container",status);
    }


    public static void setContainerBaseI18n(String i18n) {
        GZLMMKVManager.putString("miniapp_container_base_i18n", i18n);
    }

    /**
     * 保存容器框架信息
     */
    public static void saveFrameworkInfo(MiniAppFrameworkInfo info) {
        if (info != null) {
            String infoJson = JSON.toJSONString(info);
            // The data goes through a JSONObject so that sign and publicKey can be dropped before
            // storing; if parsing yields null, the full JSON is stored unchanged.
            JSONObject infoMap = JSON.parseObject(infoJson);
            if (infoMap != null) {
                infoMap.remove("sign");
                infoMap.remove("publicKey");
                infoJson = infoMap.toJSONString();
            }
            GZLMMKVManager.putString("miniapp_framework_info", infoJson);
        }
    }

    public static void setVerifyStatus(int verifyStatus) {
        // getVerifyStatus reads this back, defaulting to 1.
        GZLMMKVManager.putInt("miniapp_verify_status", verifyStatus);
    }
}
