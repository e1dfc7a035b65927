/*
 * Group events keyed by the numeric groupId; data points come either as a map (onDpCodeUpdate) or
 * as a raw string (onDpUpdate).
 */
package com.calverex.smart.sdk.api;

import com.tuya.smart.sdk.api.ICreateGroupCallback;

import java.util.Map;

/**
 * 群组监听基类，可根据需求选择监听。
 */
public interface IGroupListener {
    void onGroupRemoved(long groupId);

    void onDpCodeUpdate(long groupId, Map<String, Object> dpMap);

    void onDpUpdate(long groupId, String dpStr);

    void onGroupInfoUpdate(long groupId);
}
