/*
 * Sealed outcome of IpcBusiness calls: a room config, video device ids with display settings, or
 * an error message.
 */
package com.calverex.smart.family.room.bussines

import com.calverex.smart.home.adv.api.bean.RoomInfoBean

sealed class ResultInfo {
    class RoomConfigResultInfo(val romInfo: RoomInfoBean?) : ResultInfo()
    class VideoDevIdsResultInfo(val isOpen: Boolean, val toShownVideoJsonStr: String, val allVideoIds: List<String>) : ResultInfo()
    class ErrorResultInfo(val errorMsg: String?) : ResultInfo()
}
