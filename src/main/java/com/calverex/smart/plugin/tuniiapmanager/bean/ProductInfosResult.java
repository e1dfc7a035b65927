/*
 * Wraps a product lookup answer as a map from string keys to arbitrary values.
 */
package com.calverex.smart.plugin.tuniiapmanager.bean;

import androidx.annotation.NonNull;

import java.util.Map;

public class ProductInfosResult {
    @NonNull
    public Map<String, Object> result;
}
