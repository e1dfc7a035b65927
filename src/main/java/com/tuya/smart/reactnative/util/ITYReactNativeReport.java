/*
 * Reporting hooks that an implementer sends on: each method takes a Bundle or a string map of
 * key/value data, or a Context with an object map and an event name.
 */
package com.tuya.smart.reactnative.util;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * 数据上报
 */

public interface ITYReactNativeReport {

    void reportMap(Bundle bundleLoadTimeMapExtend, Map<String, String> matchData);

    void reportHashMap(Bundle launchBundle, HashMap<String, String> matchedData);

    void reportParams(Bundle launchBundle, HashMap<String, String> configData);

    void reportBundle(Bundle detailFailLogBundle);

    void reportContextEvent(Context context, HashMap<String, Object> detailBundle, String eventName);
}
