/*
 * Caches one language's strings per mini app as a JSON file in the app's sandbox and pushes them
 * into the running MiniApp. checkUpdateStatus applies a cached file when it has an entry for the
 * current environment host. Otherwise writeLangFile deletes old files for the language, fetches
 * fresh content, keeps only that host's entry and writes it. Both routes end in applyLang, which
 * replaces the static currentLang.
 */
package com.zenlanex.smart.gzlminiapp.core.i18n;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;

import java.io.File;

public class GZLPanelI18n {

    /**
     * Last object built by applyLang; it is process-wide, so the most recent app to apply a
     * language overwrites it for all callers.
     */
    private static JSONObject currentLang;

    /**
     * Reports through ThreadPoolManager.post, not on the calling thread; a null callback posts
     * nothing, and an empty or null path becomes onError(null).
     */
    private static void notifyResult(String path, IGZLResultCallback2<String> callback2) {
        if (callback2 == null) {
            return;
        }
        ThreadPoolManager.post(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(path)) {
                    callback2.onSuccess(path);
                } else {
                    callback2.onError(null);
                }
            }
        });
    }

    /**
     * Deletes plain files directly in the app directory whose name starts with the language plus
     * an underscore, so lang "en" matches both "en_3.json" and "en_US_1.json"; a null lang gives
     * the prefix "null_".
     */
    private static void deleteCacheFiles(String appId, @Nullable String lang) {
        String appInternalPath = GZLSandboxMiniApp.getInstance().getMiniAppDirFor(appId);
        File file = new File(appInternalPath);
        if (file.exists()) {
            for (File f : file.listFiles()) {
                if (f != null && f.isFile() && f.exists()) {
                    String fileName = f.getName();
                    if (fileName != null && fileName.startsWith(lang + "_")) {
                        f.delete();
                    }
                }
            }
        }
    }

    public static boolean isCacheValid(String appId, String lang, String langKey, long version) {
        String fileName = buildCachePath(appId, lang, version);
        return isLangFileValid(fileName, langKey);
    }

    /**
     * Example: app directory "/data/app1", lang "en" and version 3 give "/data/app1/en_3.json", so
     * a new version misses the old file.
     */
    public static String buildCachePath(String appId, String lang, long version) {
        String appInternalPath = GZLSandboxMiniApp.getInstance().getMiniAppDirFor(appId);
        return appInternalPath + File.separator + lang + "_" + version + ".json";
    }

    public enum UpdateStatus {
        NO_NEED,
        ALL_NEED;
    }

    public static JSONObject getCurrentLang() {
        return currentLang;
    }

    /**
     * True only when the file exists, parses as a JSON object and has langKey at top level; an
     * empty object value serializes to "{}" and still counts, while a parse failure returns false.
     */
    private static boolean isLangFileValid(String path, @NonNull String langKey) {
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(langKey)) {
            return false;
        }
        File file = new File(path);
        if (file.exists()) {
            String content = GZLFileUtils.readFileContent(path);
            if (TextUtils.isEmpty(content)) {
                return false;
            }
            try {
                JSONObject jsonObject = JSON.parseObject(content);
                if (jsonObject != null) {
                    if (jsonObject.containsKey(langKey)) {
                        JSONObject o = jsonObject.getJSONObject(langKey);
                        if (!TextUtils.isEmpty(o.toJSONString())) {
                            return true;
                        } else {
                            return false;
                        }
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            } catch (JSONException e) {
                return false;
            }
        } else {
            return false;
        }
    }

    // 本地缓存有效时直接应用，否则需要下载远端数据
    public static UpdateStatus checkUpdateStatus(String appId, String lang, long version, String appKey) {
        String cacheFileName = buildCachePath(appId, lang, version);
        File file = new File(cacheFileName);
        if (file.exists()) {
            // The cache is keyed by environment host, so a file written under one host reads as
            // stale after switching hosts.
            String currentHost = GZLWrapper.INSTANCE.getEnvHost(GZLMiniAppUtil.getContext());
            boolean isCacheValid = GZLPanelI18n.isCacheValid(appId, lang, currentHost, version);
            if (isCacheValid) {
                String content = GZLPanelI18n.readCacheFile(appId, lang, version);
                // Applies the whole file object, so langContent holds the host-keyed wrapper
                // written by writeLangFile, not only the inner strings.
                applyLangJson(content, appId, appKey);
                return UpdateStatus.NO_NEED;
            } else {
                return UpdateStatus.ALL_NEED;
            }
        } else {
            return UpdateStatus.ALL_NEED;
        }
    }

    public static String readCacheFile(String appId, String lang, long version) {
        String cacheFilePath = buildCachePath(appId, lang, version);
        return GZLFileUtils.readFile(cacheFilePath);
    }

    @Nullable
    public static String getLangFilePath(String appId, @Nullable String lang, long version, String appKey, String path) {
        String langKey = GZLWrapper.INSTANCE.getEnvHost(GZLMiniAppUtil.getContext());
        return writeLangFile(appId, lang, version, appKey, path, langKey);
    }

    public static String writeLangFile(String appId, @Nullable String lang, long version, String appKey, String path, @Nullable String langKey) {

        // Old files for this language go first, so an empty fetch or a failed write below leaves
        // no cached file for it.
        deleteCacheFiles(appId, lang);
        String content = GZLI18nKeyDebugUtils.INSTANCE.getI18nContent(appKey, lang, appId);
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        String cacheFilePath = buildCachePath(appId, lang, version);
        // Content that is not JSON makes parseObject throw out of this method; content without the
        // host key writes nothing.
        JSONObject jsonObject = JSON.parseObject(content);
        if (jsonObject.containsKey(langKey)) {
            JSONObject langObj = jsonObject.getJSONObject(langKey);
            if (langObj == null) {
                langObj = new JSONObject();
            }
            // Keeps only the host entry, e.g. {"hostA":{...},"hostB":{...}} is stored as
            // {"hostA":{...}}, the shape isLangFileValid checks.
            JSONObject langObj2 = new JSONObject();
            langObj2.put(langKey, langObj);
            String langFileJson = langObj2.toJSONString();
            if (!TextUtils.isEmpty(langFileJson)) {
                boolean result = GZLFileUtils.writeFile(langFileJson.getBytes(), cacheFilePath);
                if (result) {
                    applyLangJson(langFileJson, appId, path);
                    return cacheFilePath;
                } else {
                    return null;
                }

            }
        }
        return null;
    }

    /**
     * Deleting, fetching, writing and applying all run on the calling thread; only the callback
     * goes through ThreadPoolManager.post.
     */
    public static void loadLangAsync(String appId, @Nullable String lang, long version, String appKey, String url, IGZLResultCallback2<String> callback) {
        String cacheFilePath = getLangFilePath(appId, lang, version, appKey, url);
        notifyResult(cacheFilePath, callback);

    }

    /**
     * Wraps the content with the current host under the keys "langKey" and "langContent" and gives
     * that same object to the MiniApp found for appId and path; with no match only currentLang
     * changes.
     */
    public static void applyLang(JSONObject content, String appId, String path) {
        String currentHost = GZLWrapper.INSTANCE.getEnvHost(GZLMiniAppUtil.getContext());
        JSONObject langObj = new JSONObject();
        langObj.put("langKey", currentHost);
        langObj.put("langContent", content);
        GZLPanelI18n.currentLang = langObj;
        MiniApp activeApp = GZLMiniAppManager.getInstance().findMiniApp(appId, path);
        if (activeApp != null) {
            activeApp.setLangConfig(currentLang);
        }
    }

    private static void applyLangJson(String content, String appId, String path) {
        JSONObject jsonObject = JSON.parseObject(content);
        applyLang(jsonObject, appId, path);
    }

}
