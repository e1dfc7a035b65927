/*
 * Pairs an empty view with a presenter that starts a reset of a given type.
 */
package com.tuya.smart.deviceconfig.base.contract

class ResetDeviceContract {
    interface View {

    }

    interface Presenter {

        /**
         * 开始重置
         *
         * @param force 是否强制重置
         */
        fun reset(type: Int, force: Boolean)
    }
}
