/*
 * Loads a key-value map in the background from three string resources looked up by name, and lets
 * callers read typed values from it. digSource passes the resource values to DuckTool.catchDuck,
 * parses the returned JSON into a map, replaces duckMaps with it, then starts the
 * ThirdPartyResPipeLineType scenario on the main thread. The getters read duckMaps and return null
 * until it has been replaced, or when a key is absent or holds another type.
 */
package com.calverex.smart.android.thirdparty.duck;

import com.tuya.smart.android.thirdparty.duck.DuckTool;
import com.tuya.smart.android.thirdparty.duck.ThirdPartyResPipeLineType;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.HashMap;
import java.util.Map;

import com.calverex.smart.api.start.PipeLineManager;
import com.calverex.smart.framework.pipeline.SmartExecutor;

public class ThirdPartyTool {
    private static final String TAG = ThirdPartyTool.class.getSimpleName();
    /**
     * Starts empty, so every getter returns null until digSource assigns a parsed map; volatile
     * makes that new map visible to threads reading it.
     */
    private static volatile Map<String, Object> duckMaps = new HashMap<>(4);

    public static void digSource(final Context context) {
        // The lookup, the DuckTool call and the parsing all run on the executor, so digSource
        // returns at once.
        SmartExecutor.getInstance().execute(() -> {
            int eyeId = context.getResources().getIdentifier("tyDuckEye", "string", context.getPackageName());
            int foodId = context.getResources().getIdentifier("tyDuckFood", "string", context.getPackageName());
            int sizeId = context.getResources().getIdentifier("tyDuckSize", "string", context.getPackageName());
            // getIdentifier returns 0 when no resource of that name exists, so all three must be
            // defined, or nothing is loaded and no scenario starts.
            if (eyeId == 0 || foodId == 0 || sizeId == 0) {
                return;
            }
            String eye = context.getResources().getString(eyeId);
            String food = context.getResources().getString(foodId);
            long size = Long.parseLong(context.getResources().getString(sizeId));
            String result = new DuckTool().catchDuck(context,eye,food,size);
            if (TextUtils.isEmpty(result)){
                return;
            }
            duckMaps = JSON.parseObject(result, new TypeReference<Map<String, Object>>() { });
            // The scenario starts only after duckMaps is assigned, so its handlers can read the
            // new values.
            new Handler(Looper.getMainLooper()).post(() ->{
                PipeLineManager.startScenario(ThirdPartyResPipeLineType.NAME);
            });

        });

    }

    public static Boolean getBool(String key) {
        if (duckMaps.isEmpty()){
            return null;
        }
        if (duckMaps.containsKey(key)){
            Object object = duckMaps.get(key);
            if (object instanceof  Boolean){
                return (Boolean) object;
            }
        }
        return null;
    }

    public static Integer getInt(String key){
        if (duckMaps.isEmpty()){
            return null;
        }
        if (duckMaps.containsKey(key)){
            Object object = duckMaps.get(key);
            // Only a boxed Integer matches, so a number held as another type such as Long yields
            // null.
            if (object instanceof  Integer){
                return (Integer) object;
            }
        }
        return null;
    }

    public static String getString(String key) {
        if (duckMaps.isEmpty()){
            return null;
        }
        if (duckMaps.containsKey(key)){
            Object object = duckMaps.get(key);
            if (object instanceof  String){
                return (String) object;
            }
        }
        return null;
    }
}
