/*
 * Implements the service-area switching service. Navigation goes through UrlRouter, area-code
 * lookup is handed to ServerAreaCodeUIUtils, and the network checks go through
 * SwitchServiceAreaBusiness. isShowSwitchServiceAreaView turns the asynchronous region-list
 * request into a blocking Boolean by waiting on a latch. isSupportSwitchServiceArea passes its
 * asynchronous result straight to the caller's listener. The current switching state is read from
 * SwitchStatusManager.
 */
package com.calverex.smart.personal.change.service.area

import android.content.Context
import android.os.Bundle
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.personal.change.service.area.api.AbsSwitchServiceAreaService
import com.calverex.smart.personal.change.service.area.api.ISwitchServiceResultListener
import com.calverex.smart.personal.change.service.area.bean.UserMultiRegionIndexResult
import com.calverex.smart.personal.change.service.area.business.SwitchServiceAreaBusiness
import com.calverex.smart.personal.change.service.area.model.SwitchStatusManager
import com.calverex.smart.personal.change.service.area.ui.ServerAreaCodeUIUtils
import com.calverex.smart.thingmodule_annotation.ThingService
import java.util.concurrent.CountDownLatch

@ThingService
class AbsSwitchServiceAreaImpl:AbsSwitchServiceAreaService() {

    private val business = SwitchServiceAreaBusiness()

    override fun getServerAreaCode(
        regionCode: String,
        listener: ISwitchServiceResultListener<String?>
    ) {
        ServerAreaCodeUIUtils.requestServerAreaCode(regionCode, listener)
    }

    override fun gotoSwitchServiceArea(context: Context?) {
        UrlRouter.execute(UrlRouter.makeBuilder(context,"switch_service_area"))
    }

    override fun gotoSwitchServiceAreaGuide(
        context: Context?,
        switchType: Int,
        originArea: String,
        targetArea: String
    ) {
        // Passes the switch type and both area strings to the guide route as bundle extras under
        // fixed key names.
        UrlRouter.execute(UrlRouter.makeBuilder(context,"switch_service_area_guide")
            .b(Bundle().apply {
                putInt("switchType", switchType)
                putString("originArea", originArea)
                putString("targetArea", targetArea)
            }))
    }

    // Blocks the calling thread until the region list request completes
    override fun isShowSwitchServiceAreaView(): Boolean {
        // The count is one because exactly one of the two callbacks releases the waiting thread.
        val latch = CountDownLatch(1)
        // The callback writes this before countDown, so the value is visible to this thread after
        // await returns.
        var supportSwitchServiceArea = false

        business.requestUserServerList(object : Business.ResultListener<UserMultiRegionIndexResult> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: UserMultiRegionIndexResult?,
                apiName: String?
            ) {
                supportSwitchServiceArea = false
                latch.countDown()
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: UserMultiRegionIndexResult?,
                apiName: String?
            ) {
                L.i("AbsSwitchServiceAreaImpl", "getServiceAreaList onSuccess,${bizResult?.regionIndexList}")
                // Only a non-null, non-empty region list turns the view on. A null result or an
                // empty list leaves it false.
                if (bizResult?.regionIndexList?.isNotEmpty() == true) {
                    supportSwitchServiceArea = true
                }
                latch.countDown()
            }
        })
        // await has no timeout, so this returns only after one of the callbacks has counted down.
        latch.await()
        L.i("AbsSwitchServiceAreaImpl", "isSupportSwitchServiceArea:$supportSwitchServiceArea")
        return supportSwitchServiceArea
    }

    override fun isSupportSwitchServiceArea(
        area: String,
        listener: ISwitchServiceResultListener<Boolean?>?
    ) {
        // With a null listener the check still runs, but its result goes nowhere.
        business.checkServerSwitch(area, object :Business.ResultListener<Boolean?> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: Boolean?,
                apiName: String?
            ) {
                // Both values are null when the failure carries no response.
                listener?.onFailure(bizResponse?.errorCode,bizResponse?.errorMsg)
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: Boolean?,
                apiName: String?
            ) {
                // A null success result is reported as false.
                listener?.onSuccess(bizResult?:false)
            }

        })
    }

    override fun isSwitchingServiceArea(): Boolean {
        return SwitchStatusManager.isSwitching()
    }

    companion object {

    }

}
