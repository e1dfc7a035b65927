/*
 * Holds the auth-guide category list and URL read from storage, loaded once when the class
 * initializes and again on each loadConfig call.
 */
package com.calverex.smart.panel.custom.service;

import android.text.TextUtils;

import com.calverex.smart.android.base.database.StorageHelper;
import com.calverex.smart.android.common.utils.L;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ConfigParser {
    private static List<String> authCategories = new ArrayList<>();
    private static String authUrl = "";

    static {
        loadConfig();
    }

    public static boolean isAuthCategory(String category) {
        return authCategories.contains(category);
    }

    public static String getAuthUrl() {
        return authUrl;
    }

    public static void loadConfig() {
        L.i("ConfigParser", "ConfigParser.static");
        String authCategoryStr = StorageHelper.getStringValue("auth_guide_category", "");
        if (!TextUtils.isEmpty(authCategoryStr)) {
            // Categories are stored as one string split on the pipe, so a|b gives [a, b]; an empty
            // stored value leaves the current list unchanged.
            authCategories = Arrays.asList(authCategoryStr.split("\\|"));
        }

        authUrl = StorageHelper.getStringValue("auth_guide_url", "");
    }
}
