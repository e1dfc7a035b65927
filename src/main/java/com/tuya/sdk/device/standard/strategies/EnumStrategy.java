/*
 * Translates an enum value through a two-level JSON strategy. Each top-level key holds a JSON
 * string that maps enum codes to the value to send under that key. The result has one entry for
 * each top-level key whose mapping contains the value, and keys with no match are left out.
 */
package com.tuya.sdk.device.standard.strategies;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.common.utils.L;

import java.util.HashMap;
import java.util.Map;

public class EnumStrategy implements IFunctionStrategy {


    private static volatile EnumStrategy enumStrategy = null;

    public static IFunctionStrategy getInstance() {
       if (enumStrategy == null) {
           synchronized (EnumStrategy.class) {
               if (enumStrategy == null) {
                   enumStrategy = new EnumStrategy();
               }
           }
       }
       return enumStrategy;
    }

    @Override
    public Map<String, Object> convert(String codeName, Object value, String strategyValue) {
        Map<String, Object> map = new HashMap<>();
        JSONObject jsStrategy = JSON.parseObject(strategyValue);
        if (jsStrategy != null) {
            for (String s : jsStrategy.keySet()) {
                // Each top-level entry must be a string holding JSON. A nested object or any other
                // type fails this cast with ClassCastException.
                JSONObject enumMapping = JSON.parseObject((String) jsStrategy.get(s));
                if (enumMapping != null) {
                    for (String enumCode : enumMapping.keySet()) {
                        // Compared as text, so value 2 matches code "2". Example:
                        // {"mode":"{\"1\":\"white\",\"2\":\"colour\"}"} with value 2 gives
                        // {mode=colour}.
                        if (enumCode.equals(String.valueOf(value))) {
                            Object o = enumMapping.get(enumCode);
                            if (o != null) {
                                map.put(s, o);
                            }
                        }
                    }
                } else {
                    L.e("EnumStrategy", "enumMapping value is empty");
                }
            }
        } else {
            L.e("EnumStrategy", "strategyValue is empty");
        }
        return map;
    }


}
