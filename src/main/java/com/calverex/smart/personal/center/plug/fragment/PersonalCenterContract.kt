/*
 * Presenter contract the fragment drives: red dot checks, device-type reporting and teardown.
 */
package com.calverex.smart.personal.center.plug.fragment

interface PersonalCenterContract {
    interface IModel
    interface IPresenter {
        fun checkRedDot()
        fun onDestroy()
        fun reportDeviceType()
    }
}
