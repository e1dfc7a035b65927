/*
 * Plug-in that answers getNgRawData by turning a raw key into a string. The key is first matched
 * against a lazily loaded blacklist. A key with no dots is looked up in the config center, then in
 * pack config, then in Android resources, and falls back to the whole asset file <key>.json. A
 * dotted key picks an asset JSON file by its first part and walks nested objects with the
 * remaining parts. A blacklisted key is sent to the error callback as a private error and a
 * missing value as a raw-key error; a found value is wrapped in an NGResponseBean.
 */
package com.calverex.smart.plugin.tuningmanager;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuningmanager.bean.NGRequestBean;
import com.calverex.smart.plugin.tuningmanager.bean.NGResponseBean;
import com.calverex.smart.thingpackconfig.PackConfig;
import com.calverex.smart.thingtangramapi.TangramApiService;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TUNINGManager extends ThingBaseUniPlugin implements ITUNINGManagerSpec {

    /**
     * Loaded on first use and reused afterwards; a null load is retried on the next call.
     */
    private List<String> blackList;

    public TUNINGManager(TUNIContext tuniContext) {
        super(tuniContext);
    }

    /**
     * Lines are appended without separators, so the file's newlines are dropped; any failure, such
     * as a missing asset, returns null.
     */
    private static String getFromAssets(String fileName) {
        StringBuilder sb = new StringBuilder();
        try (InputStreamReader inputReader = new InputStreamReader(MicroContext.getApplication().getAssets().open(fileName));
             BufferedReader bufReader = new BufferedReader(inputReader)) {
            String line;
            while ((line = bufReader.readLine()) != null)
                sb.append(line);
        } catch (Exception e) {
            return null;
        }
        return sb.toString();
    }

    @Nullable
    public static String getFromConfigCenter(String key) {
        TangramApiService service = (TangramApiService) MicroServiceManager.getInstance().findService(TangramApiService.class.getName());
        if (service != null) {
            // The default is null, so both a missing key and a missing service give null.
            return service.path("oem:config").valueString(key, null);
        }
        return null;
    }

    /**
     * The types are tried in the order bool, string, integer, and the first match wins; a name
     * defined as both bool and string returns the Boolean, and an undefined name returns null.
     */
    public static Object getFromLocalResource(Context context, String key) {
        Object value = null;
        int id = context.getResources().getIdentifier(key, "bool", context.getPackageName());
        if (id != 0) {
            return context.getResources().getBoolean(id);
        }
        id = context.getResources().getIdentifier(key, "string", context.getPackageName());
        if (id != 0) {
            return context.getResources().getString(id);
        }
        id = context.getResources().getIdentifier(key, "integer", context.getPackageName());
        if (id != 0) {
            return context.getResources().getInteger(id);
        }
        return value;
    }

    private String getNGValue(String rawKey) {
        String value = null;
        // The list is copied into an ArrayList because Arrays.asList is fixed-size and keys are
        // removed from it later; "cfg.a.b" becomes [cfg, a, b].
        List<String> rawKeys = new ArrayList<>(Arrays.asList(rawKey.split("\\.")));
        int len = rawKeys.size();
        if (len == 1) {
            Object obj = getResource(MicroContext.getApplication(), rawKey);
            if (obj == null) {
                value = getFromAssets(rawKey + ".json");
                if (value == null) {
                    return null;
                }
            } else value = String.valueOf(obj);
        } else if (len > 1) {
            String json = getFromAssets(rawKeys.get(0) + ".json");
            if (json == null) {
                return null;
            }
            // The file-name part is removed, so for "cfg.a.b" only [a, b] walks the JSON in
            // cfg.json.
            rawKeys.remove(0);
            value = getRawValue(rawKeys, JSON.parseObject(json));
        }
        return value;
    }

    /**
     * Consumes the key list from the front, stepping one nested object per key, and reads the last
     * key as a string; over {"a":{"b":1}} the keys [a, b] give "1", and a missing step gives null.
     */
    private static String getRawValue(List<String> keys, JSONObject obj) {
        if (obj == null) {
            return null;
        }
        if (keys.size() == 1) {
            return obj.getString(keys.get(0));
        }
        String key = keys.get(0);
        obj = obj.getJSONObject(key);
        keys.remove(0);
        return getRawValue(keys, obj);
    }

    /**
     * A config-center value takes precedence over pack config and local resources. It is converted
     * to the type of the pack config value: with pack value true, the config "false" gives
     * Boolean.FALSE. Integer.valueOf("x") throws, and the raw "x" is returned instead.
     */
    private static Object getResource(Context context, String key) {
        String configData = getFromConfigCenter(key);
        Object packConfigData = PackConfig.getValue(key, null);
        if (configData != null) {
            try {
                if (packConfigData instanceof Boolean) {
                    return Boolean.valueOf(configData);
                }
                if (packConfigData instanceof Integer) {
                    return Integer.valueOf(configData);
                }

            } catch (Exception e) {
                // not convertible, fall back to the raw string
            }
            return configData;
        } else {
            // Without a config-center value, the pack config value is used, and local resources
            // are read only when that is also null.
            return packConfigData != null ? packConfigData : getFromLocalResource(context, key);
        }
    }

    private boolean isInBlackList(String rawKey) {
        if (blackList == null) {
            blackList = MiniAppBasicRule.getBlackList();
        }
        if (blackList != null && !blackList.isEmpty()) {
            for (String black : blackList) {
                // Matching is by substring, so key "user.token" is blocked by the entry "token".
                if (rawKey.contains(black)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The blacklist check runs before any lookup, so a blocked key never reads config or assets.
     */
    @WorkerThread
    @Override
    public void getNgRawData(@NonNull NGRequestBean requestBean, ITUNIChannelCallback<ThingPluginResult<NGResponseBean>> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if (isInBlackList(requestBean.rawKey)) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.BizKIT_NG_PRIVATE_ERROR);
            return;
        }
        String rawValue = getNGValue(requestBean.rawKey);
        if (rawValue == null) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.BizKIT_NG_RAWKEY_ERROR);
        } else {
            NGResponseBean responseBean = new NGResponseBean();
            responseBean.rawData = rawValue;
            TUNIResultUtil.sendSuccessData(callback, responseBean);
        }
    }
}
