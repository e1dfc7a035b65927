package com.calverex.smart.panel.reactnative.utils;

import android.os.Bundle;

import java.util.Map;

import unnamed.BundleUtil;

/** Turns a panel's ui config (a map, as the cloud gives it) into the bundle that React Native reads. */
public final class TypesUtil {
    private TypesUtil() {
    }

    public static Bundle mapToBundle(Map<String, Object> map) {
        return BundleUtil.mapToBundle(map);
    }
}
