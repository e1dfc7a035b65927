// Stand-in for the call module's signalling message (the maker's call SDK, which the first commit
// lacks): the event, its session, the device and the extras, read from the push's JSON
// ({"event":"call","sessionId":...,"targetId":...,"extra":{"bizType":...}}).
package com.calverex.smart.call.module.api.bean

import com.alibaba.fastjson.JSONObject

enum class ThingCallEvent(val value: String) {
    CALL("call"), RING("ring"), ANSWER("answer"), REJECT("reject"), CANCEL("cancel"),
    STOP("stop"), HANG_UP("hangup"), HEARTBEAT("heartbeat");

    companion object {
        fun of(value: String?): ThingCallEvent =
            values().firstOrNull { it.value.equals(value, ignoreCase = true) } ?: CALL
    }
}

class EventMessage(
    val event: ThingCallEvent,
    val sessionId: String,
    val targetId: String,
    val extra: Map<String, Any?>
) {
    override fun toString(): String = "EventMessage(event=$event, sessionId=$sessionId, targetId=$targetId, extra=$extra)"
}

fun JSONObject.toMessage(): EventMessage = EventMessage(
    ThingCallEvent.of(getString("event")),
    getString("sessionId") ?: "",
    getString("targetId") ?: "",
    getJSONObject("extra")?.innerMap ?: emptyMap()
)
