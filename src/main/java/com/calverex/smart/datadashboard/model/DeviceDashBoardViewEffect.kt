package com.calverex.smart.datadashboard.model

import com.calverex.smart.datadashboard.base.IEffect
import com.calverex.smart.home.adv.api.bean.datadashboard.DeviceDpBean

sealed class DeviceDashBoardViewEffect : IEffect {
    data class NetErrorTipUI(val code: String, val msg: String) : DeviceDashBoardViewEffect()
    data class EditDeviceChooseDpDataSucc(val id: Long, val name: String) : DeviceDashBoardViewEffect()
    data class RefreshDeviceAllChooseDpDataList(val deviceDpBean: DeviceDpBean) : DeviceDashBoardViewEffect()
    object SaveDeviceChooseDpDataSucc : DeviceDashBoardViewEffect()
    object DeleteDeviceChooseDpDataSucc : DeviceDashBoardViewEffect()
    object EmptyTipUI : DeviceDashBoardViewEffect()
    /**
     * The constructor is protected and the `msg` setter private, so code outside this class cannot
     * create an instance or assign `msg`.
     */
    class ShowTip protected constructor() : DeviceDashBoardViewEffect() {
        lateinit var msg: String
            private set

        /**
         * Reading `msg` before it is set throws, and equals, hashCode and toString all read it.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ShowTip) return false
            return msg == other.msg
        }

        override fun hashCode(): Int = msg.hashCode()

        override fun toString(): String = "ShowTip(msg=$msg)"
    }
}
