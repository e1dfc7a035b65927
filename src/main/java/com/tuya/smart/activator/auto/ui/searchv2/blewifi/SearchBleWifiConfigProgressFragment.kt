/*
 * Builds the bind presenter for the progress step from fragment arguments. It parses the JSON scan
 * config back into a DeviceScanConfigBean and hands the uuid, plug-and-play flag and Wi-Fi flag to
 * BleWifiBindPresenter, passing this fragment as two of its arguments.
 */
package com.tuya.smart.activator.auto.ui.searchv2.blewifi

import com.alibaba.fastjson.JSONObject
import com.tuya.smart.activator.auto.ui.auto.fragment.FreeScanDeviceBindFragment
import com.calverex.smart.activator.ui.kit.bean.DeviceScanConfigBean

import unnamed.BindPresenter
import unnamed.BleWifiBindPresenter

class SearchBleWifiConfigProgressFragment : FreeScanDeviceBindFragment() {

    override fun createPresenter(): BindPresenter {
        val uuid = arguments?.getString("key_uuid")
        val configStr = arguments?.getString("ScanConfigBean")
        val bean = JSONObject.parseObject(configStr, DeviceScanConfigBean::class.java)
        // With no arguments, the !! on either flag throws a NullPointerException.
        val isSupportPlugPlay = arguments?.getBoolean("is_support_plugplay", false)!!
        // A missing is_need_wifi defaults to true here, while the activity's initData defaults it
        // to false.
        val isNeedWifi = arguments?.getBoolean("is_need_wifi", true)!!
        val activity = activity
        // Throws IllegalArgumentException when the uuid is missing or empty or the fragment is not
        // attached to an activity.
        require(!uuid.isNullOrEmpty() && null != activity)
        return BleWifiBindPresenter(
            activity,
            this,
            this,
            uuid,
            bean,
            isNeedWifi,
            isSupportPlugPlay
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
