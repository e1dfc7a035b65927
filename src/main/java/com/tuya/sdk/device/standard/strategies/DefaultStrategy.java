/*
 * Builds an output map from a JSON strategy object. Keys whose value is the "$" placeholder get
 * the incoming value, and every other non-null value is copied as it is. The instance is a lazily
 * created singleton, using double-checked locking on a volatile field.
 */
package com.tuya.sdk.device.standard.strategies;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.common.utils.L;

import java.util.HashMap;
import java.util.Map;

public class DefaultStrategy implements IFunctionStrategy {

    private static final String TAG = "Standard-DefaultStrategy";

    private static volatile DefaultStrategy defaultStrategy = null;

    public static IFunctionStrategy getInstance() {
        if (defaultStrategy == null) {
            synchronized (DefaultStrategy.class) {
                if (defaultStrategy == null) {
                    defaultStrategy = new DefaultStrategy();
                }
            }
        }
        return defaultStrategy;
    }
    @Override
    public Map<String, Object> convert(String codeName, Object value, String strategyValue) {
        L.d(TAG, "strategyValue: " + strategyValue);
        Map<String, Object> map = new HashMap<>();
        JSONObject jsStrategy = JSON.parseObject(strategyValue);
        // When parsing gives null, for example for a null strategy string, the result is an empty
        // map rather than null.
        if (jsStrategy == null) {
            return map;
        }
        // Example: strategy {"switch":"$","mode":"white"} with value true gives {switch=true,
        // mode=white}.
        for (String s : jsStrategy.keySet()) {
            // "$" is the placeholder for the incoming value
            if ("$".equals(jsStrategy.get(s))) {
                map.put(s, value);
            } else {
                Object o = jsStrategy.get(s);
                if (o != null) {
                    map.put(s, o);
                }
            }
        }
        return map;
    }

}
