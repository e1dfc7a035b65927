package com.calverex.smart.jsbridge.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.jsbridge.data.WhiteListData;

/**
 * Keeps the web white list that the cloud sends after each login; the last one stays until the
 * next arrives.
 */
public class WhiteListDataManageUtils {

    private static final String KEY_WHITE_LIST = "web_white_list";

    public static void saveWhiteListData(WhiteListData data) {
        if (data == null) {
            return;
        }
        PreferencesUtil.set(KEY_WHITE_LIST, JSON.toJSONString(data));
    }

    /**
     * The stored white list, or null when none was received yet.
     */
    public static WhiteListData getWhiteListData() {
        String json = PreferencesUtil.getString(KEY_WHITE_LIST, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return JSON.parseObject(json, WhiteListData.class);
    }
}
