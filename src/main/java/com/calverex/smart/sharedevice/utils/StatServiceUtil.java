package com.calverex.smart.sharedevice.utils;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.statapi.StatService;

import java.util.HashMap;
import java.util.Map;

/** The sharing pages' statistics: the values of a share event, and the taps they count. */
public final class StatServiceUtil {
    static final String EVENT_ADD_SHARE_USER_CLICK = "share_add_user_click";
    static final String EVENT_SHARE_TO_USER = "share_to_user";

    private StatServiceUtil() {
    }

    /** A share event's values: the device, the channel's code and where the share started. */
    public static Map<String, String> buildStatParams(String devId, int channel, String source) {
        Map<String, String> params = new HashMap<>();
        params.put("devId", devId);
        params.put("channel", String.valueOf(channel));
        params.put("source", source);
        return params;
    }

    /** {@link #buildStatParams} under the contact picker's name. */
    public static Map<String, String> getShareEventParams(String devId, int channel, String source) {
        return buildStatParams(devId, channel, source);
    }

    /** A share link's invitation event: where the share came from, the region, accepted ("1") or not ("0"). */
    public static Map<String, String> getInvitationEventParams(String source, String from, String accepted) {
        Map<String, String> params = new HashMap<>();
        params.put("source", source);
        params.put("from", from);
        params.put("accept", accepted);
        return params;
    }

    public static void reportAddShareUserClick(String devId) {
        report(EVENT_ADD_SHARE_USER_CLICK, devId);
    }

    public static void reportShareToUser(String devId) {
        report(EVENT_SHARE_TO_USER, devId);
    }

    private static void report(String event, String devId) {
        StatService statService = MicroContext.getService(StatService.class.getName());
        if (statService != null) {
            Map<String, String> params = new HashMap<>();
            params.put("devId", devId);
            statService.event(event, params);
        }
    }
}
