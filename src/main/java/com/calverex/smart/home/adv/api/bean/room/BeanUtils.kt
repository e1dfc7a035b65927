/*
 * Extension functions give each room list item type and add-entry type an identity check (sameId)
 * and a content check (sameContent). Every function first tests that the other item has the same
 * concrete type, so items of different types never match. Nullable parts are compared through safe
 * calls, so two nulls count as equal unless an Elvis default says otherwise.
 */
package com.calverex.smart.home.adv.api.bean.room

import com.calverex.smart.home.adv.api.bean.add.AddEntryBean
import com.calverex.smart.home.adv.api.bean.add.EmptyAddEntryBean

fun RoomDeviceItemBean.sameId(roomItemBean: RoomItemBean): Boolean {
    if (roomItemBean !is RoomDeviceItemBean) {
        return false
    }
    // If both items have a null uiBean, or both ids are null, null == null makes them the same
    // item.
    return uiBean?.id == roomItemBean.uiBean?.id
}

fun RoomDeviceItemBean.sameContent(roomItemBean: RoomItemBean): Boolean {
    if (roomItemBean !is RoomDeviceItemBean) {
        return false
    }
    // The Elvis binds tighter than &&, so a null uiBean on this item makes the content differ even
    // when the other uiBean is also null.
    return isVisible == roomItemBean.isVisible && uiBean?.hasSameContent(roomItemBean.uiBean) ?: false
}

fun RoomIpcCardItemBean.sameId(roomItemBean: RoomItemBean): Boolean {
    if (roomItemBean !is RoomIpcCardItemBean) {
        return false
    }
    return roomId == roomItemBean.roomId
}

fun RoomIpcCardItemBean.sameContent(roomItemBean: RoomItemBean): Boolean {
    if (roomItemBean !is RoomIpcCardItemBean) {
        return false
    }
    "sameContent :${ipcDevs.toString() == "${roomItemBean.ipcDevs}"}"
    // Device lists are compared by their toString text, not by equals, so the result follows how
    // the list and its elements render.
    return roomId == roomItemBean.roomId && ipcDevs.toString() == roomItemBean.ipcDevs.toString()
}

fun RoomSceneItemBean.sameId(roomItemBean: RoomItemBean): Boolean {
    if (roomItemBean !is RoomSceneItemBean) {
        return false
    }
    return sceneInRoom?.ruleId == roomItemBean.sceneInRoom?.ruleId
}

fun RoomSceneItemBean.sameContent(roomItemBean: RoomItemBean): Boolean {
    if (roomItemBean !is RoomSceneItemBean) {
        return false
    }
    return sceneInRoom?.ruleName == roomItemBean.sceneInRoom?.ruleName
            && sceneInRoom?.icon == roomItemBean.sceneInRoom?.icon
            && sceneInRoom?.backgroundColor == roomItemBean.sceneInRoom?.backgroundColor
}

fun RoomNameItemBean.sameId(roomItemBean: RoomItemBean): Boolean {
    if (roomItemBean !is RoomNameItemBean) {
        return false
    }
    return roomId == roomItemBean.roomId
}

fun RoomNameItemBean.sameContent(roomItemBean: RoomItemBean): Boolean {
    if (roomItemBean !is RoomNameItemBean) {
        return false
    }
    return name == roomItemBean.name
}


fun RoomHintItemBean.sameId(roomItemBean: RoomItemBean): Boolean {
    if (roomItemBean !is RoomHintItemBean) {
        return false
    }
    // Identity rests only on the isDevice flag: two hint items with equal flags are the same entry
    // whatever their hint text.
    return isDevice == roomItemBean.isDevice
}

fun RoomHintItemBean.sameContent(roomItemBean: RoomItemBean): Boolean {
    if (roomItemBean !is RoomHintItemBean) {
        return false
    }
    return isOpen == roomItemBean.isOpen && hint == roomItemBean.hint
}

fun AddEntryBean.sameId(data: Any): Boolean {
    if (data !is AddEntryBean) {
        return false
    }
    return key == data.key
}

fun AddEntryBean.sameContent(data: Any): Boolean {
    if (data !is AddEntryBean) {
        return false
    }
    return icon == data.icon
            && name == data.name
            && roomName == data.roomName
            && isSelected == data.isSelected
            && background == data.background
            && isEnable == data.isEnable
            && orderNo == data.orderNo
            && extInfo?.miniprogramCode == data.extInfo?.miniprogramCode
}

fun EmptyAddEntryBean.sameId(data: Any): Boolean {
    // Empty entries carry no key, so any two are the same entry; only hint and isFilter tell them
    // apart as content.
    return data is EmptyAddEntryBean
}

fun EmptyAddEntryBean.sameContent(data: Any): Boolean {
    if (data !is EmptyAddEntryBean) {
        return false
    }
    return hint == data.hint && isFilter == data.isFilter
}
