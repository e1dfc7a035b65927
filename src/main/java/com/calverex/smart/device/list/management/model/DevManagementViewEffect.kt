/*
 * Defines the closed set of one-off effects that the device management view receives through
 * IEffect, so a `when` over them can be exhaustive. Success variants carry the affected
 * DeviceItemUIBean list. Failure variants carry an error code and message, or a device list name.
 * Variants with no payload are singleton objects. RemoveBleDeviceUnBindMsg and ShowTip hand-write
 * equals, hashCode and toString over their single field, giving the same results a data class
 * would.
 */
package com.calverex.smart.device.list.management.model

import com.calverex.smart.datadashboard.base.IEffect
import com.calverex.smart.home.adv.api.bean.DeviceItemUIBean

sealed class DevManagementViewEffect: IEffect {

    data class ShowErrorMsg(val errCode: String, val errMsg: String): DevManagementViewEffect()

    data class RemoveDevListFailMsg(val devlistname: String): DevManagementViewEffect()

    /**
     * Equality, hash and text all read devlistname, which is given when the effect is made. Two
     * instances are equal only when their names match.
     */
    class RemoveBleDeviceUnBindMsg(val devlistname: String): DevManagementViewEffect() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RemoveBleDeviceUnBindMsg) return false
            if (devlistname != other.devlistname) return false

            return true
        }

        override fun hashCode(): Int {
            // The hash comes from the same single field that equals compares, so equal instances
            // always share a hash.
            return devlistname.hashCode()
        }

        override fun toString(): String {
            return "RemoveBleDeviceUnBindMsg(devlistname=$devlistname)"
        }

    }

    data class Complete(val tip: String): DevManagementViewEffect()

    /**
     * Data class equality compares the list contents at the time of the comparison. Changing
     * succlist after the effect is made therefore changes its equals and hashCode results.
     */
    data class ShowDevListSucc(val succlist: MutableList<DeviceItemUIBean>): DevManagementViewEffect()

    data class HideDevListSucc(val succlist: MutableList<DeviceItemUIBean>): DevManagementViewEffect()

    data class RemoveDevListSucc(val succlist: MutableList<DeviceItemUIBean>): DevManagementViewEffect()

    /**
     * roomId sits beside the list, so two BindRoomSucc values are equal only when both the room
     * and the list contents match.
     */
    data class BindRoomSucc(val roomId: Long, val succlist: MutableList<DeviceItemUIBean>): DevManagementViewEffect()

    object SortDevListSucc : DevManagementViewEffect()

    object RefreshUI : DevManagementViewEffect()

    data class SortDevListFail(val errCode: String, val errMsg: String) : DevManagementViewEffect()

    object AddDiyHomeCardActionSucc : DevManagementViewEffect()

    data class AddDiyHomeCardActionExceedSucc(val errorMsg: String): DevManagementViewEffect()

    /**
     * deleteFlag and vasUrl may be null, while deviceRemovedList is always present.
     */
    data class showCheckSubscribeOrServiceTip(val deleteFlag: Boolean?, val vasUrl: String?, val deviceRemovedList: MutableList<DeviceItemUIBean>) : DevManagementViewEffect()

    /**
     * Equality and hash use only msg, which is given when the effect is made.
     */
    class ShowTip(val msg: String): DevManagementViewEffect() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ShowTip) return false
            if (msg != other.msg) return false

            return true
        }

        override fun hashCode(): Int {
            return msg.hashCode()
        }

        override fun toString(): String {
            return "ShowTip(msg=$msg)"
        }
    }

}
