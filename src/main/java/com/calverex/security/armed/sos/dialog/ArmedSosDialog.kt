package com.calverex.security.armed.sos.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.calverex.security.alarm.enums.AlarmType
import com.calverex.security.base.businees.AlarmBusiness
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.homearmed.base.util.ArmedHomeUtil
import com.calverex.smart.utils.ToastUtil

/**
 * The SOS dialog of the security page: one button for each SOS alarm (panic, emergency, fire); a tap
 * raises that alarm in the current home through AlarmBusiness.triggerAlarm (thing.m.security.alarm.sos.init).
 */
class ArmedSosDialog(context: Context) : Dialog(context) {

    private val business = AlarmBusiness()

    init {
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(48, 48, 48, 48)
        }
        AlarmType.values().forEach { type ->
            root.addView(TextView(context).apply {
                text = type.name.removePrefix("SOS_")
                gravity = Gravity.CENTER
                setPadding(24, 36, 24, 36)
                setOnClickListener { trigger(type) }
            })
        }
        setContentView(root)
    }

    /** Raises the alarm in the current home; a refusal is shown with the cloud's message. */
    fun trigger(type: AlarmType) {
        val homeId = ArmedHomeUtil.getCurrentHomeId()
        if (homeId == 0L) return
        business.triggerAlarm(homeId, type.value, object : Business.ResultListener<Boolean> {
            override fun onFailure(response: BusinessResponse?, result: Boolean?, apiName: String?) {
                ToastUtil.showToast(context, response?.errorMsg ?: response?.errorCode)
            }

            override fun onSuccess(response: BusinessResponse?, result: Boolean?, apiName: String?) {
                dismiss()
            }
        })
    }
}
