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
     * A tip that the view shows as a toast; `msg` is given when the effect is made.
     */
    class ShowTip(val msg: String) : DeviceDashBoardViewEffect() {

        /**
         * Equality, hashCode and toString read only `msg`.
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
