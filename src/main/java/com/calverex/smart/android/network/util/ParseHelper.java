/*
 * Every method reads response.getResult() and converts it through fastjson. Exceptions from
 * fastjson reach the caller. A missing value gives null from parser, an empty list from the list
 * methods, an empty map, or a page with no list and a count of 0.
 */
package com.calverex.smart.android.network.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.network.bean.PageList;
import com.calverex.smart.android.network.http.BusinessResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns the result of a BusinessResponse into the type that the caller asks for. A key (name)
 * picks one field of an object result first.
 */
public class ParseHelper {

    /**
     * A key is applied only to a JSONObject result. For result {"a":{...}}, key "a" gives the
     * inner value and key "b" gives null. For a String result with key "a", the whole String is
     * returned.
     */
    private static Object pick(BusinessResponse response, String key) {
        Object result = response.getResult();
        if (key != null && result instanceof JSONObject) {
            return ((JSONObject) result).get(key);
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    public static <T> T parser(BusinessResponse response, Class<T> cls, String key) {
        Object value = pick(response, key);
        if (value == null) {
            return null;
        }
        // When String is asked, a String value passes as is and anything else is written out as
        // JSON text, e.g. a JSONObject becomes {"x":1}.
        if (cls == String.class) {
            return (T) (value instanceof String ? value : JSON.toJSONString(value));
        }
        // A value already of the asked type, e.g. a JSONObject asked as JSONObject, is returned as
        // the same object.
        if (cls.isInstance(value)) {
            return (T) value;
        }
        // Otherwise the value round-trips through JSON text; a String value is parsed as JSON, not
        // treated as plain text.
        return JSON.parseObject(value instanceof String ? (String) value : JSON.toJSONString(value), cls);
    }

    public static <T> ArrayList<T> parse2ArrayList(BusinessResponse response, Class<T> cls, String name) {
        Object value = pick(response, name);
        if (value == null) {
            return new ArrayList<>();
        }
        String json = value instanceof String ? (String) value : JSON.toJSONString(value);
        return new ArrayList<>(JSON.parseArray(json, cls));
    }

    public static <T> ArrayList<ArrayList<T>> parse2ArrayLists(BusinessResponse response, Class<T> cls, String name) {
        ArrayList<ArrayList<T>> lists = new ArrayList<>();
        Object value = pick(response, name);
        // Only an array value gives lists: each inner element is written out and parsed to a list
        // of cls. Any other value, including a String holding array text, gives an empty outer
        // list.
        if (value instanceof JSONArray) {
            for (Object inner : (JSONArray) value) {
                lists.add(new ArrayList<>(JSON.parseArray(JSON.toJSONString(inner), cls)));
            }
        }
        return lists;
    }

    /** The named fields of an object result (all of them when names is null), each parsed to cls. */
    public static <T> Map<String, T> parse2HashMap(BusinessResponse response, Class<T> cls, String[] names) {
        Map<String, T> map = new HashMap<>();
        Object result = response.getResult();
        if (!(result instanceof JSONObject)) {
            return map;
        }
        JSONObject object = (JSONObject) result;
        // A given name that the result lacks is skipped by the null check below instead of being
        // mapped to null.
        Iterable<String> keys = names == null ? object.keySet() : java.util.Arrays.asList(names);
        for (String key : keys) {
            Object value = object.get(key);
            if (value != null) {
                map.put(key, JSON.parseObject(JSON.toJSONString(value), cls));
            }
        }
        return map;
    }

    /** A page of an object result: its list (field listName, default "list") and total count. */
    public static <T> PageList<T> parse2PageList(BusinessResponse response, Class<T> cls, String listName, String totalName) {
        PageList<T> page = new PageList<>();
        Object result = response.getResult();
        if (!(result instanceof JSONObject)) {
            return page;
        }
        JSONObject object = (JSONObject) result;
        // A missing list field gives an empty list, and getIntValue gives 0 for a missing count.
        JSONArray list = object.getJSONArray(listName == null ? "list" : listName);
        List<T> items = list == null ? new ArrayList<>() : list.toJavaList(cls);
        page.setList(new ArrayList<>(items));
        page.setTotalCount(object.getIntValue(totalName == null ? "totalCount" : totalName));
        return page;
    }
}
