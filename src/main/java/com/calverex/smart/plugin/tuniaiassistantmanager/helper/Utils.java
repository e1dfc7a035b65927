/*
 * Helpers for the AI assistant. They copy a stored history row into a GroupHistoryResItem, build
 * request ids from the current home id and the clock, read a channel out of an options JSON
 * string, and hash the current user's uid. Home and user data come from services looked up on each
 * call.
 */
package com.calverex.smart.plugin.tuniaiassistantmanager.helper;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.user.api.IThingUserAggregationPlugin;
import com.calverex.smart.android.common.utils.MD5;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.GroupHistoryResItem;
import com.calverex.smart.plugin.tuniaiassistantmanager.dbmanager.text.ThingAIHistory;

import java.util.Map;

public class Utils {

    public static String dbName = "THING_AIDB";




    public static GroupHistoryResItem toGroupHistoryItem(ThingAIHistory aiHistory) {
        GroupHistoryResItem historyItem = new GroupHistoryResItem();
        historyItem.primaryId = aiHistory.getPrimaryId();
        historyItem.requestId = aiHistory.getRequestId();
        historyItem.source = aiHistory.getSource();
        historyItem.code = aiHistory.getCode();
        historyItem.message = aiHistory.getMessage();
        historyItem.type = aiHistory.getType();
        historyItem.createTime = aiHistory.getCreateTime();
        historyItem.homeId = String.valueOf(aiHistory.getHomeId());
        // A stored channel wins; if it is null or empty the channel is read from options, so
        // options {"channel":"voice"} gives "voice".
        historyItem.channel = TextUtils.isEmpty(aiHistory.getChannel()) ? Utils.parseChannel(aiHistory.getOptions()) : aiHistory.getChannel();
        historyItem.session = aiHistory.getSession();
        historyItem.options = aiHistory.getOptions();
        historyItem.data = aiHistory.getData();
        return historyItem;
    }

    /**
     * Shared monitor that makes generateRequestId calls run one at a time.
     */
    private static final Object LOCK = new Object();

    public static String generateRequestId() {
        synchronized (LOCK) {
            // Shape is AIAssistant_<homeId>_<millis>, so home 123 at 42 ms gives
            // AIAssistant_123_42.
            return "AIAssistant_" + Utils.getCurrentHomeId() + "_" + System.currentTimeMillis();
        }
    }

    /**
     * Null or empty text gives null; other text is parsed by fastjson as a string-to-string map,
     * and malformed JSON makes fastjson throw.
     */
    @Nullable
    public static String parseChannel(String options) {
        if (TextUtils.isEmpty(options)) {
            return null;
        }

        Map<String, String> map = JSON.parseObject(options, new TypeReference<Map<String, String>>() {
        });
        return getChannel(map);
    }

    /**
     * A null map or a missing channel key gives null, and so does a channel key mapped to null.
     */
    @Nullable
    public static String getChannel(Map<String, String> map) {
        if (map == null) {
            return null;
        }

        if (map.containsKey("channel")) {
            return map.get("channel");
        }

        return null;
    }


    /**
     * Looks the family service up by class name on every call and returns what its r2 call
     * returns.
     */
    public static Long getCurrentHomeId() {
        AbsFamilyService familyService = (AbsFamilyService) MicroContext.a(AbsFamilyService.class.getName());

        return familyService.r2();
    }

    /**
     * Gives an empty string when the plugin, its user core manager or the user is missing;
     * otherwise the MD5 of the uid.
     */
    public static String getUidMd5() {
        IThingUserAggregationPlugin plugin = PluginManager.service(IThingUserAggregationPlugin.class);

        if (plugin == null || plugin.getUserCoreManager() == null || plugin.getUserCoreManager().getUser() == null) {
            return "";
        }

        return MD5.md5(plugin.getUserCoreManager().getUser().getUid());
    }
}
