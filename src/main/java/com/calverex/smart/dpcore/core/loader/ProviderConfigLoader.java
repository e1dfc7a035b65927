/*
 * Reads the asset thing_dpcprovider_config.json into a map from provider names to class names, one
 * time, when getInstance is first called. It logs every entry and the load time in milliseconds.
 * If the asset cannot be opened or read, the map stays null, and ThingProviderManager checks for
 * that before copying it.
 */
package com.calverex.smart.dpcore.core.loader;

import com.alibaba.fastjson.JSONReader;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.utilscore.logger.ThingLogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;

/**
 * @des 加载配置文件类
 */
public class ProviderConfigLoader {

    private volatile static ProviderConfigLoader instance;

    /**
     * Null when loading hit an IOException; callers get the parsed map itself, not a copy.
     */
    private Map<String, String> providerConfig;

    private ProviderConfigLoader() {
        long startTime = System.currentTimeMillis();
        JSONReader jsonReader = null;
        try {
            InputStream inputStream = AppUtils.getContext().getAssets().open("thing_dpcprovider_config.json");
            jsonReader = new JSONReader(new InputStreamReader(inputStream, "utf-8"));
            // Parsed as a raw Map, so the values are taken to be strings by the generic
            // declaration alone.
            providerConfig = jsonReader.readObject(Map.class);
            for (Map.Entry<String, String> entry : providerConfig.entrySet()) {
                ThingLogUtil.debug("ProviderConfigLoader","ProviderConfigLoader: " + entry.getKey() + " -- " + entry.getValue());

            }
            ThingLogUtil.debug("ProviderConfigLoader","ProviderConfigLoader init take: " + (System.currentTimeMillis() - startTime));
        } catch (IOException e) {
            ThingLogUtil.error("ProviderConfigLoader","DPC_provider.json parser failed: " + e);
            e.printStackTrace();
        } finally {
            // Runs on success and failure alike, so the reader opened over the asset stream is
            // closed in both cases. A failure while closing is swallowed.
            try {
                if (jsonReader != null) {
                    jsonReader.close();
                }
            } catch (Exception ignore) {
                //ignore
            }
        }
    }

    public static ProviderConfigLoader getInstance() {
        if (instance == null) {
            synchronized (ProviderConfigLoader.class) {
                if (instance == null) {
                    instance = new ProviderConfigLoader();
                }
            }
        }
        return instance;
    }

    public Map<String, String> getProviderConfig() {
        return providerConfig;
    }


}
