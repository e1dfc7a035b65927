package com.calverex.smart.google.home.ui.model

import com.calverex.smart.common.ktx.mvi.IEffect

/**
 * One-time events for the device list screen: show or hide loading, show an error or a tip, and
 * report whether permissions were granted or not granted. ShowTip defines equality, hash and text
 * by msg alone, like a data class; because msg is mutable, changing it after the effect is put in
 * a hashed collection breaks lookup.
 */
sealed class GoogleHomeDevListEffect : IEffect {
    /**
     * 获取设备Loading
     */
    data class GET_DEVICE_LOADING(var isShow: Boolean) : GoogleHomeDevListEffect()
    data class ShowErrorMsg(val errMsg: String) : GoogleHomeDevListEffect()
    /**
     * A tip that the view shows; msg is given when the effect is made.
     */
    class ShowTip(var msg: String) : GoogleHomeDevListEffect() {

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is ShowTip) {
                return false
            }
            return msg == other.msg
        }

        override fun hashCode(): Int {
            return msg.hashCode()
        }

        override fun toString(): String {
            return "ShowTip(msg=$msg)"
        }
    }
    object GRANTED : GoogleHomeDevListEffect()
    object NO_GRANTED : GoogleHomeDevListEffect()
}
