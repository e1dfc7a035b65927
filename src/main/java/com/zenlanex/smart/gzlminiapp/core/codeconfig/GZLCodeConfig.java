/*
 * Caches entrance configs keyed by code in a shared map, backed by a JSON file in the sandbox
 * code-config folder and refreshed from the server through GZLAtopRequest. loadFromFile fills the
 * map from the file only once; lookups trigger that load lazily. query and queryBatch return
 * cached entries at once and refresh them on a pool thread, while misses block on a server
 * request. Each non-empty server response is merged into the map, and the whole map is then
 * rewritten to the file on a pool thread.
 */
package com.zenlanex.smart.gzlminiapp.core.codeconfig;

import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.TypeReference;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.bean.CodeConfigInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.CodeConfigResult;
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult;
import com.zenlanex.smart.gzlminiapp.core.download.GZLAtopRequest;
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResultWrapper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GZLCodeConfig {
    private final static String TAG = GZLCodeConfig.class.getSimpleName();
    /**
     * A concurrent map, since pool threads merge server results while callers read from it.
     */
    private static Map<String, CodeConfigInfo> configMap = new ConcurrentHashMap<>();
    /**
     * Volatile so that the unsynchronized checks in isLoaded and getCodeConfigInfo see the flag
     * once loadFromFile sets it under the class lock.
     */
    private static volatile boolean loaded = false;

    static boolean isLoaded() {
        return loaded;
    }

    private static String getConfigFilePath() {
        return GZLSandboxMiniApp.getInstance().getCodeConfigDir() + File.separator + "GZLMiniAppCloudConfig.json";
    }

    /**
     * The first call reads and parses the file on the caller's thread. An unknown code gives null
     * and triggers no server request.
     */
    public static CodeConfigInfo getCodeConfigInfo(String code) {
        if (!loaded) {
            loadFromFile();
        }
        return configMap == null ? null : configMap.get(code);
    }

    /**
     * Looks the config up on a worker thread and delivers the result through the callback.
     * Once the local file has been loaded, the config is always requested from the server.
     */
    public static void getCodeConfigInfoAsync(final String code, final IGZLResultCallback<GZLCheckResult<CodeConfigInfo>> callback) {
        ThreadPoolManager.execute(new Runnable() {
            @Override
            public void run() {
                GZLCheckResult<CodeConfigInfo> result = null;
                CodeConfigInfo codeConfigInfo;
                if (isLoaded()) {
                    result = requestConfig(code);
                    codeConfigInfo = null;
                } else {
                    loadFromFile();
                    codeConfigInfo = configMap.get(code);
                    if (codeConfigInfo == null) {
                        result = requestConfig(code);
                    }
                }
                // A null result means the file lookup found the code, so the cached entry is
                // wrapped as a success; any server result is passed on as it came back.
                final GZLCheckResult<CodeConfigInfo> finalResult = result == null ? new GZLCheckResult<>(true, codeConfigInfo) : result;
                ThreadPoolManager.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onResult(finalResult);
                        }
                    }
                });
            }
        });
    }

    /**
     * A cache hit is returned at once while a background request refreshes it. A miss returns null
     * and sends no request.
     */
    public static CodeConfigInfo getAndRefresh(final String code) {
        CodeConfigInfo codeConfigInfo = getCodeConfigInfo(code);
        if (codeConfigInfo != null) {
            ThreadPoolManager.execute(new Runnable() {
                @Override
                public void run() {
                    requestConfig(code);
                }
            });
            return codeConfigInfo;
        }
        return null;
    }

    /**
     * This is the live cache map itself, so changes made through it affect every later lookup.
     */
    public static Map<String, CodeConfigInfo> getConfigMap2() {
        return configMap;
    }

    public static void loadAsync() {
        ThreadPoolManager.execute(new Runnable() {
            @Override
            public void run() {
                loadFromFile();
            }
        });
    }

    private static void refreshAsync(String code) {
        requestConfig(code);
    }

    private static void refreshBatchAsync(String[] codes) {
        requestConfigs(codes);
    }

    public static void loadFromFile() {
        synchronized (GZLCodeConfig.class) {
            // The flag is checked again under the lock so that concurrent callers parse the file
            // only once.
            if (!loaded) {
                String configPath = getConfigFilePath();
                File configFile = new File(configPath);
                if (configFile.exists()) {
                    String jsonString = GZLFileUtils.readFile(configFile.getAbsolutePath());
                    if (!TextUtils.isEmpty(jsonString)) {
                        Map<String, CodeConfigInfo> mapCodeConfigs;
                        try {
                            mapCodeConfigs = JSON.parseObject(jsonString, new TypeReference<Map<String, CodeConfigInfo>>() {
                            }.getType());
                            // An empty or unparsable file leaves the map unchanged.
                            if (mapCodeConfigs != null && mapCodeConfigs.size() > 0) {
                                configMap.putAll(mapCodeConfigs);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        GZLLog.info(TAG, "----config file parse mapCodeConfigs: " + configMap);
                    }
                }
                // The flag is set even when the file is missing, empty or fails to parse, so later
                // lookups never retry the file.
                loaded = true;
            }
        }
    }


    @WorkerThread
    public static GZLCheckResult<CodeConfigInfo> query(String code) {
        // An empty code is a success with no data and sends no request.
        if (TextUtils.isEmpty(code)) {
            return new GZLCheckResult<>(true);
        }
        CodeConfigInfo codeConfigInfo = getCodeConfigInfo(code);
        if (codeConfigInfo != null) {
            // The cached value is returned before the refresh completes, so the caller may get
            // data that the refresh then replaces.
            ThreadPoolManager.execute(() -> refreshAsync(code));
            return new GZLCheckResult<>(true, codeConfigInfo);
        } else {
            return requestConfig(code);
        }
    }

    @WorkerThread
    public static GZLCheckResult<CodeConfigResult> queryBatch(String... codes) {
        if (codes == null || codes.length == 0) {
            return new GZLCheckResult<>(true);
        }
        Map<String, CodeConfigInfo> codeCfgInfoMap = new HashMap<>();
        // Empty codes are skipped. If even one code is cached, only the cached subset is returned;
        // for codes a and b with only a cached, the result holds just a, while every code is
        // refreshed in the background.
        for (String code : codes) {
            if (TextUtils.isEmpty(code)) {
                continue;
            }
            CodeConfigInfo codeConfigInfo = getCodeConfigInfo(code);
            if (codeConfigInfo != null) {
                codeCfgInfoMap.put(code, codeConfigInfo);
            }
        }
        if (!codeCfgInfoMap.isEmpty()) {
            ThreadPoolManager.execute(() -> refreshBatchAsync(codes));
            CodeConfigResult codeConfigResult = new CodeConfigResult();
            codeConfigResult.setConfigMap(codeCfgInfoMap);
            return new GZLCheckResult<>(true, codeConfigResult);
        } else {
            // No code was cached, so the caller waits for the server request for all of them.
            return requestConfigs(codes);
        }
    }

    @WorkerThread
    public static GZLCheckResult<CodeConfigInfo> requestConfig(String code) {
        GZLCheckResult<CodeConfigResult> result = requestConfigs(code);
        if (!result.isSuccess) {
            // A failure carries no data, so it is passed on with its error code and message.
            return (GZLCheckResult) result;
        }
        return new GZLCheckResult<>(result.isSuccess,
                result.data == null ? null : result.data.getConfigMap().get(code));
    }

    @WorkerThread
    private static GZLCheckResult<CodeConfigResult> requestConfigs(String... codes) {
        if (codes == null || codes.length == 0) {
            return new GZLCheckResult<>(true);
        }
        GZLAtopRequest atopRequest = new GZLAtopRequest();
        JSONArray codeArray = new JSONArray();
        // The codes are copied into a JSONArray as the request's code list.
        Collections.addAll(codeArray, codes);
        BusinessResultWrapper<CodeConfigResult> resultWrapper = atopRequest.queryEntranceConfigSync(codeArray);
        if (resultWrapper != null) {
            BusinessResponseWrapper bizResponse = resultWrapper.getBizResponse();
            if (bizResponse != null) {
                if (bizResponse.isSuccess()) {
                    CodeConfigResult codeConfigResult = resultWrapper.getBizResult();
                    if (codeConfigResult != null) {
                        Map<String, CodeConfigInfo> mapCodeConfigs = codeConfigResult.getConfigMap();
                        // Only a non-empty map is merged and saved. A successful response with an
                        // empty or missing map falls through to the final failure result.
                        if (mapCodeConfigs != null && mapCodeConfigs.size() > 0) {
                            configMap.putAll(mapCodeConfigs);
                            saveToFile();
                            return new GZLCheckResult<>(true, codeConfigResult);
                        }
                    }
                } else {
                    // A server-side failure carries its error message but no error code.
                    return new GZLCheckResult<>(false, null, bizResponse.getErrorMsg());
                }
            }
        }
        // Reached when the wrapper, the business response or the result is null, or when the map
        // is empty.
        return new GZLCheckResult<>(false, String.valueOf(10009), null);
    }

    /**
     * Writes the whole map, not just new entries, on a pool thread; an empty map writes nothing.
     */
    public static void saveToFile() {
        ThreadPoolManager.execute(new Runnable() {
            @Override
            public void run() {
                if (configMap != null && configMap.size() > 0) {
                    String json = JSON.toJSONString(configMap);
                    GZLFileUtils.writeFile(json.getBytes(StandardCharsets.UTF_8), getConfigFilePath());
                }
            }
        });
    }

    public static void putConfig(String code, CodeConfigInfo config) {
        // The file is loaded first because loading it later would merge the file's entries over
        // this one. The new entry is kept in memory only until the next saveToFile.
        if (!loaded) {
            loadFromFile();
        }
        configMap.put(code, config);
    }
}
