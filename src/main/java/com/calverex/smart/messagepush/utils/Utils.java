/*
 * Provides the same plugin-based data-manager lookup as SportUtils, plus a way to get the most
 * recently ordered entry of a LinkedHashMap.
 */
package com.calverex.smart.messagepush.utils;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.home.sdk.api.IThingHomeDataManager;
import com.calverex.smart.interior.api.IThingHomePlugin;

import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class Utils {


    public static IThingHomeDataManager getDataManager() {
        IThingHomePlugin microService = PluginManager.service(IThingHomePlugin.class);
        if (microService == null) {
            return null;
        } else {
            return microService.getDataInstance();
        }
    }

    /**
     * Reads LinkedHashMap's private tail field by reflection for O(1) access. If the field is
     * missing or inaccessible, for example on a subclass (getDeclaredField only looks at the
     * runtime class), it walks every entry instead. An empty map yields null.
     */
    public static <K, V> Map.Entry<K, V> getTailEntry(LinkedHashMap<K, V> linkedHashMap) {
        try {
            Field tailField = linkedHashMap.getClass().getDeclaredField("tail");
            tailField.setAccessible(true);
            return (Map.Entry<K, V>) tailField.get(linkedHashMap);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            Iterator<Map.Entry<K, V>> iterator = linkedHashMap.entrySet().iterator();
            Map.Entry<K, V> tailEntry = null;
            while (iterator.hasNext()) {
                tailEntry = iterator.next();
            }
            return tailEntry; // 返回最后一个Entry
        }
    }


}
