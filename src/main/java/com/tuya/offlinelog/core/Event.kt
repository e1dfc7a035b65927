/*
 * Holds one log record and renders it as JSON in toString, with type and time at the top and
 * version and data nested under payload.
 */
package com.tuya.offlinelog.core

import android.support.annotation.Keep
import org.json.JSONException
import org.json.JSONObject
import unnamed.TimeUtils

@Keep
class Event(private val type: String, private val version: String, private val data: Any) {

    private val time: String

    init {
        // The time is fixed when the Event is built, not when it is rendered.
        time = TimeUtils.now().toString()
    }

    override fun toString(): String {
        try {
            val root = JSONObject()
            root.put("type", type)
            root.put("time", time)
            val payload = JSONObject()
            payload.put("version", version)
            payload.put("data", data)

            root.put("payload", payload)
            return root.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // If building the JSON throws, the default Object string is returned, so callers still get
        // a value.
        return super.toString()
    }

}
