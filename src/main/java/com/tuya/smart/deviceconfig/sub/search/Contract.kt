/*
 * Declares the callback a search presenter uses to report a found device, its position and the
 * running total.
 */
package com.tuya.smart.deviceconfig.sub.search

import android.graphics.Rect

import com.tuya.smart.deviceconfig.base.bean.DeviceScanConfigBean

interface Contract {

    interface Presenter {

    }

    interface View {
        fun showDeviceFound(configBean: DeviceScanConfigBean, rect: Rect?, totalCount: Int)
    }
}
