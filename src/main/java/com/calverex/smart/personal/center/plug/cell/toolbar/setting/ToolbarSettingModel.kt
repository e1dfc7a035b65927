/*
 * Checks whether the current home has a pending device upgrade and reports the answer through
 * BaseModel.resultSuccess, which sends it to the presenter's handler. Every path posts exactly one
 * result: REQUEST_SUCCESS with the OTA status, or FAILED with false. A missing family service, a
 * missing home bean, a non-admin user, a missing OTA service and an OTA error all end in FAILED.
 */
package com.calverex.smart.personal.center.plug.cell.toolbar.setting

import android.content.Context
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.mvp.model.BaseModel
import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.panel.ota.enums.HomeUpgradeStatus
import com.calverex.smart.panel.ota.service.AbsOTACheckService
import com.calverex.smart.personal.center.plug.cell.toolbar.setting.ToolbarSettingContract.IModel
import com.calverex.smart.sdk.api.IThingDataCallback

class ToolbarSettingModel(context: Context, handler: SafeHandler) : BaseModel(context, handler),
    IModel {

    override fun onDestroy() {
        //no op
    }

    /**
     * May finish synchronously on a failed precondition or later from the OTA callback; either way
     * the result arrives as a handler message, not a return value.
     */
    fun queryHomeUpgradeStatus() {
        val familyService =
            MicroContext.getService(AbsFamilyService::class.java.name) as AbsFamilyService?

        if (familyService == null) {
            resultSuccess(FAILED, false)
            return
        }

        val homeId = familyService.currentHomeId
        val homeBean = ThingHomeSdk.getDataInstance().getHomeBean(homeId)
        val otaCheckService =
            MicroContext.getService(AbsOTACheckService::class.java.name) as AbsOTACheckService?
        if (homeBean == null || !homeBean.isAdmin || otaCheckService == null) {
            resultSuccess(FAILED, false)
            return
        }

        // The status may be null on success; the presenter then shows the badge only when DIY home
        // one is enabled.
        otaCheckService.getUpgradeStatus(homeId.toString(), object : IThingDataCallback<HomeUpgradeStatus?> {
            override fun onSuccess(result: HomeUpgradeStatus?) {
                this@ToolbarSettingModel.resultSuccess(REQUEST_SUCCESS, result)
            }

            override fun onError(errorCode: String, errorMessage: String) {
                this@ToolbarSettingModel.resultSuccess(FAILED, false)
            }
        })
    }

    /**
     * Message codes shared with ToolbarSettingPresenter.handleMessage, which switches on them.
     */
    companion object {
        const val REQUEST_SUCCESS: Int = 18
        const val FAILED: Int = 19
    }
}
