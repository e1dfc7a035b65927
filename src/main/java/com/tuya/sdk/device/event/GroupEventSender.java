/*
 * Builds group event models and publishes them through the inherited send. A dp update is first
 * recorded as a debug-tool stat and then sent. A removal is sent straight away with MODE_DEL and
 * records no stat.
 */
package com.tuya.sdk.device.event;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.sdk.device.stat.StatUtils;
import com.calverex.smart.android.base.event.BaseEventSender;

import java.util.HashMap;
import java.util.Map;

/**
 * 群组更新上报工具类
 *
 */
public class GroupEventSender extends BaseEventSender{
    private static final String TAG = "GroupEventSender";

    public static void groupDpUpdate(long groupId, String dps) {
        // The i and o calls take the same id, 37800, and wrap the whole body, so any early return
        // added here must still call o.
        AppMethodBeat.i(37800);
        Map<String, String> map = new HashMap<>();
        map.put("type", "group");
        map.put("group_id", String.valueOf(groupId));
        map.put("command", dps);
        // Runs before send, so the stat is logged even if delivery of the event fails. The map
        // holds type "group", the id as a string and the raw dps.
        StatUtils.eventOnDebugTool("event_sdk_instruct_dp_update", map);
        send(new GroupDpsUpdateEventModel(dps, groupId));
        AppMethodBeat.o(37800);
    }

    public static void groupRemoveUpdate(long groupId) {
        AppMethodBeat.i(37801);
        // Only the group id and MODE_DEL are carried, so receivers cannot see what the group held.
        send(new GroupUpdateEventModel(groupId, GroupUpdateEventModel.MODE_DEL));
        AppMethodBeat.o(37801);
    }
}
