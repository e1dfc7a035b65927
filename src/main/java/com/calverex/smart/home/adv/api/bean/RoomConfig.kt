/*
 * Holds a room's video settings; video shows when room_video_show is null or "1".
 */
package com.calverex.smart.home.adv.api.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class RoomConfig(
    val room_video_show: String? = "1",
    val room_video_dev: String?
) :Serializable{
    fun isShowVideo(): Boolean {
        return room_video_show == null || room_video_show == "1"
    }
}
