/*
 * Removes duplicate pushes that may arrive through several channels. addMessage records each
 * accepted push in the shared static msgList as a map holding its id, sender timestamp, channel
 * and local receive time. ifMsgExist scans that list and reports a match either by message id or
 * by sender timestamps no more than one second apart. On a match it tells StatService which
 * channel delivered first and how many milliseconds earlier. Callers check first and call
 * addMessage only for messages that were not found, as MessageReceiver does.
 */
package com.tuya.smart.pushcenter.parser;

import android.text.TextUtils;

import com.calverex.smart.android.common.utils.L;
import com.tuya.smart.pushcenter.constant.Constant;
import com.tuya.smart.pushcenter.error.PushErrorCodeEnum;
import com.tuya.smart.pushcenter.error.PushExceptionStatHelper;
import com.calverex.smart.statapi.StatService;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import com.calverex.smart.api.service.MicroServiceManager;

public class MessageFilter {

    private static final String TAG = "Push-MessageFilter";
    public static final String MSG_KEY = "msgId";
    public static final String CHANNEL_KEY = "channel";
    public static final String TIMESTAMP_KEY = "timestamp";
    public static final String TIMESTAMP_LOCAL_KEY = "timestamp_local";

    /**
     * Shared by all callers, and the code here only ever appends to it. CopyOnWriteArrayList lets
     * ifMsgExist iterate a snapshot while another thread adds, without a
     * ConcurrentModificationException.
     */
    public static volatile CopyOnWriteArrayList<Map<String, String>> msgList = new CopyOnWriteArrayList<>();

    public static void addMessage(String msgid, String timestamp, String channel) {
        Map<String, String> map = new HashMap<>(4);
        map.put(MSG_KEY, msgid);
        map.put(TIMESTAMP_KEY, timestamp);
        map.put(CHANNEL_KEY, channel);
        // Local receive time in milliseconds as a decimal string; ifMsgExist reads it back to
        // compute how much earlier this copy arrived.
        map.put(TIMESTAMP_LOCAL_KEY, System.currentTimeMillis() + "");
        msgList.add(map);
    }

    /**
     * Runs the same check under the channel "other". Any exception, such as one from a non-numeric
     * timestamp, becomes false, so the message counts as new.
     */
    public static boolean ifMsgExist(String msgid, String timestamp) {
        try {
            return ifMsgExist(msgid, timestamp, "other");
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 是否消息存在
     */
    public static boolean ifMsgExist(String msgid, String timestamp, String channel) {
        // May be null; matches are then still found, but no arrival interval is tracked.
        StatService statService = MicroServiceManager.getInstance().getService(StatService.class.getName());

        //收到消息的时间节点
        long timestampLocal = System.currentTimeMillis();
        L.i(TAG, "msgId:" + msgid + "   timestamp:" + timestamp + "   channel: " + channel);
        long cacheTimeStampLong = 0;
        long timeStampLocal = 0;
        String timeStampLocalString;
        String cacheTimeStampLongString;
        // Entries are checked in insertion order and the first match returns. An entry takes the
        // id branch when msgid is non-empty and equals any of the entry's values, not only its
        // msgId; otherwise, if timestamp is non-empty, it takes the timestamp branch.
        for (Map<String, String> map : msgList) {
            if (!TextUtils.isEmpty(msgid) && map.containsValue(msgid)) {
                timeStampLocalString = map.get(TIMESTAMP_LOCAL_KEY);
                // A missing or empty local time leaves this entry unmatched, and the loop moves on
                // to the next entry.
                if (timeStampLocalString != null && timeStampLocalString.length() > 0) {
                    try {
                        timeStampLocal = Long.parseLong(timeStampLocalString);
                    } catch (NumberFormatException e) {
                        // A bad local time is reported as 110012 with the raw string attached, but
                        // the id match still returns true.
                        L.e(TAG, e.getMessage());
                        Map<String, String> params = new HashMap<>(1);
                        params.put("time", timeStampLocalString);
                        PushExceptionStatHelper.statException(PushErrorCodeEnum.ERROR_CODE_110012.
                                getErrorCode(), e.getMessage(), params);
                    }
                    L.i(TAG, "msgId is exist!");
                    String whoFaster = map.get(CHANNEL_KEY) + " faster than " + channel;
                    // Example: a copy received now at 5200 against an earlier copy recorded at
                    // 5000 gives " 200". The leading space is part of the tracked value.
                    String fasterTime = " " + (timestampLocal - timeStampLocal);
                    L.i(TAG, whoFaster + fasterTime);
                    if (statService != null) {
                        Map<String, String> fasterParams = new HashMap<>();
                        fasterParams.put("PUSH_WHO_FASTER", whoFaster);
                        fasterParams.put("PUSH_FASTER_TIME", fasterTime);
                        statService.trackWithStringParams(Constant.PUSH_STATISTICS_ARRIVE_INTERVAL, fasterParams);
                    }
                    return true;
                }
            } else if (!TextUtils.isEmpty(timestamp)) {
                cacheTimeStampLongString = map.get(TIMESTAMP_KEY);
                // This parse sits outside any try, so a non-numeric timestamp throws out of this
                // method. The two-argument overload and MessageReceiver both catch it.
                long messageTimeStamp = Long.parseLong(timestamp);
                if (cacheTimeStampLongString != null && cacheTimeStampLongString.length() > 0) {
                    try {
                        cacheTimeStampLong = Long.parseLong(cacheTimeStampLongString);
                    } catch (Exception e) {
                        L.e(TAG, e.getMessage());
                        Map<String, String> params = new HashMap<>(1);
                        params.put("time", cacheTimeStampLongString);
                        PushExceptionStatHelper.statException(PushErrorCodeEnum.ERROR_CODE_110013.
                                getErrorCode(), e.getMessage(), params);
                        // An unparsable cached timestamp is reported as 110013, and only this
                        // entry is skipped.
                        continue;
                    }

                    L.i(TAG, "cacheTimeStampLong:" + cacheTimeStampLong);
                    // Example: an incoming "12500" against a cached "13000" differs by 500, and
                    // the cached value ends in "000", so it counts as a duplicate. An incoming
                    // "12500" against "12700" is within range but is skipped by the next check.
                    if (Math.abs(cacheTimeStampLong - messageTimeStamp) <= 1000) {
                        // If neither timestamp ends in "000", this entry is skipped, and
                        // later entries are still looked at.
                        if (!timestamp.endsWith("000") && !cacheTimeStampLongString.endsWith("000")) {
                            continue;
                        }
                        timeStampLocalString = map.get(TIMESTAMP_LOCAL_KEY);
                        if (timeStampLocalString != null && timeStampLocalString.length() > 0) {
                            timeStampLocal = Long.parseLong(timeStampLocalString);
                            L.i(TAG, "timestamp is exist!");
                            String whoFaster = map.get(CHANNEL_KEY) + " faster than " + channel;
                            String fasterTime = " " + (timestampLocal - timeStampLocal);
                            L.i(TAG, whoFaster + fasterTime);
                            if (statService != null) {
                                Map<String, String> fasterParams = new HashMap<>();
                                fasterParams.put("PUSH_WHO_FASTER", whoFaster);
                                fasterParams.put("PUSH_FASTER_TIME", fasterTime);
                                statService.trackWithStringParams(Constant.PUSH_STATISTICS_ARRIVE_INTERVAL, fasterParams);
                            }
                            return true;
                        } else {
                            L.w(TAG, "timestampLocalString is empty");
                            continue;
                        }
                    }
                } else {
                    L.w(TAG, "cacheTimeStampLongString is empty");
                }
            }
        }
        // No entry matched, so the message is treated as new.
        return false;
    }
}
