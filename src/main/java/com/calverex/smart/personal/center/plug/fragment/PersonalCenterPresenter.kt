/*
 * Presenter that sends red-dot checks and teardown to PersonalCenterModel and reports the device
 * type once for each change of that type. reportDeviceType compares the current type with the one
 * last stored in preferences. It reports the model, screen size and type only when a stat service
 * exists, and only after reporting does it store the new type.
 */
package com.calverex.smart.personal.center.plug.fragment

import android.content.Context
import android.os.Build
import com.calverex.basic.pad.ThingPadUtil
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.api.MicroContext
import com.calverex.smart.personal.core.PersonalCore
import com.calverex.smart.personal.core.api.IPersonalCenterCore
import com.calverex.smart.statapi.StatService
import kotlin.math.pow
import kotlin.math.roundToInt

class PersonalCenterPresenter(
    private val context: Context
) : BasePresenter(), PersonalCenterContract.IPresenter {

    /**
     * The model shares the handler the base presenter provides.
     */
    private val model = PersonalCenterModel(context, mHandler)

    private fun roundTo(num: Double, scale: Int): Double {
        val factor = 10.0.pow(scale)
        // For num 6.678 and scale 2 the factor is 100, 667.8 rounds to 668, and the result is
        // 6.68.
        return (num * factor).roundToInt() / factor
    }

    private val core: IPersonalCenterCore = PersonalCore.newPersonalCenterCore()

    override fun checkRedDot() {
        model.checkRedDot()
    }

    override fun onDestroy() {
        super.onDestroy()
        model.onDestroy()
    }

    override fun reportDeviceType() {
        val lastDevice: String? =
            ThingSecurityPreferenceGlobalUtil.getString("LAST_RECORD_DEVICE_TYPE")
        val currentDeviceType = ThingPadUtil.getDeviceType().toString()
        // On the first run nothing is stored yet, so the comparison fails and the report goes out.
        if (currentDeviceType == lastDevice) {
            return
        }

        val service = MicroContext.getService<StatService>(StatService::class.java.name)
        if (service != null) {
            val displayMetrics = ThingPadUtil.getDisplayMetrics(context, true)
            val infos = HashMap<String, String>()
            infos["phoneMode"] = Build.MODEL
            // A 1080 by 2340 screen of 6.4987 inches gives "1080*2340:6.5", since 649.87 rounds to
            // 650.
            infos["screenSize"] =
                displayMetrics.widthPixels.toString() + "*" + displayMetrics.heightPixels.toString() + ":" + roundTo(
                    ThingPadUtil.getScreenInch().toDouble(), 2
                ).toString()
            infos["isPad"] = currentDeviceType

            service.reportEventWithInfos("thing_ez3tktinznji8xeeceh4js2sqfqehiqe", infos)
            // The type is stored only after a report, so without a stat service later calls try
            // again.
            ThingSecurityPreferenceGlobalUtil.set("LAST_RECORD_DEVICE_TYPE", currentDeviceType)
        }
    }
}
