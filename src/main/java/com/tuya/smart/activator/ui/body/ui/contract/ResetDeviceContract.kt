/*
 * Groups the reset-device screen's presenter base, which extends BasePresenter, with its view
 * contract; both are still empty.
 */
package com.tuya.smart.activator.ui.body.ui.contract

import com.calverex.smart.android.mvp.presenter.BasePresenter

class ResetDeviceContract {

    abstract class ResetDevicePresenter() : BasePresenter() {
    }

    interface View {
    }

}
