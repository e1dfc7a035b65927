/*
 * Describes a device filter built from room, category and mode id collections plus a no-room flag
 * and a from-share flag.
 */
package com.calverex.smart.home.adv.api.bean

import java.io.Serializable
import org.json.JSONObject

data class DeviceSearchConditionsBean(
    var noRoomFilter:Boolean,
    val roomIds: List<String>,
    val categoryIds: Map<String, List<String>>,
    val modeIds: List<String>,
    var fromShareFilter: Boolean = false
) : Serializable {
    /**
     * Counts category keys, not the ids inside them: rooms [a, b], categories {x: [1, 2]}, no
     * modes and noRoomFilter true give 2 + 1 + 0 + 1 + 0 = 4.
     */
    val conditionCount: Int
        get() = roomIds.size + categoryIds.size + modeIds.size + (if (noRoomFilter) 1 else 0)  + (if (fromShareFilter) 1 else 0)

    fun isEmpty(): Boolean {
        return roomIds.isEmpty() && categoryIds.isEmpty() && modeIds.isEmpty() && !noRoomFilter && !fromShareFilter
    }

    /**
     * Always the exact negation of isEmpty.
     */
    fun isNotEmpty(): Boolean {
        return roomIds.isNotEmpty() || categoryIds.isNotEmpty() || modeIds.isNotEmpty() || noRoomFilter || fromShareFilter
    }

    override fun toString(): String {
        val jsonObj = JSONObject()
        // Lists are stored as their toString text and only the category keys are written, so this
        // output cannot rebuild the category id lists.
        jsonObj.apply {
            put("roomIds", roomIds.toString())
            put("categoryIds", categoryIds.keys.toString())
            put("modeIds", modeIds.toString())
            put("noRoomFilter", noRoomFilter)
            put("fromShareFilter", fromShareFilter)
        }
        return jsonObj.toString()
    }
}
