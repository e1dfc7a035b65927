/*
 * Gives the SDK an API URL provider fixed to a single domain, and reads the domain and
 * country-code settings packaged in the app's assets. AppInitializer.initThingSdk builds a domain,
 * either from the packaged cube domain or from readDomainFromAssets, and passes it to the
 * constructor. The constructor registers that domain as the only region and turns on
 * proprietary-cloud mode. readCountryCodes feeds FenriRaNetWork's country-code setting.
 * readDomainFromAssets first calls AppInitializer.createApiConfig to learn the environment, which
 * reinitialises SmartInitializer.
 */
package com.calverex.smart.initializer;

import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.provider.ApiUrlProvider;
import com.calverex.smart.android.user.bean.Domain;
import com.calverex.smart.api.SmartInitializer;
import com.calverex.stencil.app.ApiConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public class ProprietaryCloudApiUrlProvider extends ApiUrlProvider {


    /**
     * 构造
     */
    public ProprietaryCloudApiUrlProvider(Context context,Domain domain) {
        super(context);
        // A null domain leaves the provider as the superclass set it up, with proprietary-cloud
        // mode not switched on here.
        if (domain != null){
            applyDomain(domain);
        }
    }

    /**
     * Registers the domain as a one-entry JSON map keyed by its region code, for example
     * {"AY":{...}} for the cube domain built in AppInitializer, and makes that region current and
     * default. useProprietaryCloud is called statically on ApiUrlProvider, not on this instance.
     */
    private void applyDomain(Domain domain){
        Map<String,Domain> map = new HashMap<>(1);
        map.put(domain.getRegionCode(),domain);
        String json = JSON.toJSONString(map);
        setRegion(domain.getRegionCode());
        ApiUrlProvider.useProprietaryCloud(true);
        setDefaultDomain(domain);
        setDomainJson(json);
    }


    /**
     * Returns a Domain only when the environment's asset file exists, holds a non-empty JSON
     * object and contains every required address; any other outcome, including a read failure,
     * gives null.
     */
    public static   Domain readDomainFromAssets(Context context) {
        ApiConfig apiConfig = AppInitializer.createApiConfig(SmartInitializer.debugEnabled, (Application) context.getApplicationContext());
        String userRegionFileName = "userRegion.json";
        // DAILY reads userRegionDaily.json, PREVIEW reads userRegionPrepar.json, and any other
        // environment reads userRegion.json.
        if (apiConfig.getEnvConfig()== ApiConfig.EnvConfig.DAILY){
            userRegionFileName = "userRegionDaily.json";
        } else if (apiConfig.getEnvConfig() == ApiConfig.EnvConfig.PREVIEW){
            userRegionFileName = "userRegionPrepar.json";
        }

        AssetManager assetManager = context.getAssets();
        String fileName = userRegionFileName;
        BufferedReader bf = null;
        StringBuilder builder = new StringBuilder();
        try {
            bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));

            String line;
            while ((line = bf.readLine()) != null) {
                builder.append(line);
            }

            if (!TextUtils.isEmpty(builder.toString())) {
                Domain currentDomain = new com.calverex.smart.android.user.bean.Domain();
                JSONObject domainObject = JSON.parseObject(builder.toString());
                if(domainObject != null) {
                    String mobileApiUrl = domainObject.getString("mobileApiUrl");
                    if(!TextUtils.isEmpty(mobileApiUrl)) {
                        String apiUrl = mobileApiUrl;
                        String httpUrl = apiUrl;
                        if(!apiUrl.contains("api.json")){
                            apiUrl += "/api.json";
                            httpUrl += "/log.json";
                        }else {
                            httpUrl = apiUrl.replace("api.json", "log.json");
                        }
                        currentDomain.setMobileApiUrl(apiUrl);
                        currentDomain.setLogUrl(httpUrl);

                    }else {
                        return null;
                    }
                    // The mobile QUIC address and both aispeech addresses are also mandatory in
                    // every environment, each gaining /api.json when it lacks that text.
                    String mobileQuicUrl = domainObject.getString("mobileQuicUrl");
                    if(!TextUtils.isEmpty(mobileQuicUrl)) {
                        String url = mobileQuicUrl;
                        if(!url.contains("api.json"))
                            url += "/api.json";
                        currentDomain.setMobileQuicUrl(url);
                    }else {
                        return null;
                    }
                    String aispeechQuicUrl = domainObject.getString("aispeechQuicUrl");
                    if(!TextUtils.isEmpty(aispeechQuicUrl)) {
                        String url = aispeechQuicUrl;
                        if(!url.contains("api.json"))
                            url += "/api.json";
                        currentDomain.setAispeechQuicUrl(url);
                    }else {
                        return null;
                    }
                    String aispeechHttpsUrl = domainObject.getString("aispeechHttpsUrl");
                    if(!TextUtils.isEmpty(aispeechHttpsUrl)) {
                        String url = aispeechHttpsUrl;
                        if(!url.contains("api.json"))
                            url += "/api.json";
                        currentDomain.setAispeechHttpsUrl(url);
                    }else {
                        return null;
                    }
                    String mobileMqttUrl = domainObject.getString("mobileMqttUrl");
                    String gwApiUrl = domainObject.getString("gwApiUrl");
                    String gwMqttUrl = domainObject.getString("gwMqttUrl");
                    String mobileMediaMqttUrl = domainObject.getString("mobileMediaMqttUrl");
                    String mqttQuicUrl = domainObject.getString("mqttQuicUrl");
                    String region = domainObject.getString("regionCode");

                    /**
                     * 生产环境下缺少任一地址时不使用assets中的配置
                     * **/
                    if (apiConfig.getEnvConfig() == ApiConfig.EnvConfig.ONLINE) {
                        if (TextUtils.isEmpty(mobileMqttUrl) || TextUtils.isEmpty(mqttQuicUrl) || TextUtils.isEmpty(mobileMediaMqttUrl) || TextUtils.isEmpty(region) || TextUtils.isEmpty(gwApiUrl) || TextUtils.isEmpty(gwMqttUrl)) {
                            return null;
                        }
                    }
                    currentDomain.setMobileMqttUrl(mobileMqttUrl);
                    currentDomain.setGwApiUrl(gwApiUrl);
                    currentDomain.setGwMqttUrl(gwMqttUrl);
                    currentDomain.setMqttQuicUrl(mqttQuicUrl);
                    currentDomain.setMobileMediaMqttUrl(mobileMediaMqttUrl);
                    currentDomain.setRegionCode(region);
                }else {
                    return null;
                }
                return currentDomain;
            }

        } catch (IOException ioException) {
            ioException.printStackTrace();
        } finally {
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException ignored) {
                }
            }
        }
        return null;
    }


    /**
     * Reads countryCodes.json, parses it and returns it re-serialised as a single string. It
     * returns null when the file is missing or empty, and try-with-resources closes the reader.
     */
    public static   String readCountryCodes(Context context) {
        String userRegionFileName = "countryCodes.json";
        AssetManager assetManager = context.getAssets();
        String fileName = userRegionFileName;
        StringBuilder builder = new StringBuilder();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)))) {

            String line;
            while ((line = bf.readLine()) != null) {
                builder.append(line);
            }

            if (!TextUtils.isEmpty(builder.toString())) {
                JSON  domainObject = JSON.parseObject(builder.toString());
                String currentCountryCodes;
                if(domainObject != null) {
                    currentCountryCodes = domainObject.toString();
                }else {
                    return null;
                }
                return currentCountryCodes;
            }

        } catch (IOException ioException) {
            ioException.printStackTrace();
        }
        return null;
    }




}
