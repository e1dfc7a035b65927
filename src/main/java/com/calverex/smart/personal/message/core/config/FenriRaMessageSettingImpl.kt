/*
 * Implements the message setting core interface on top of the SDK message instance from
 * ThingHomeSdk. It covers the global do-not-disturb switch, timed do-not-disturb rules and the
 * device lists those rules apply to. Each method fetches the message instance at call time and
 * hands its arguments and callback straight over, so success values and errors come from the SDK
 * unchanged. Rules are identified by a Long id: the add methods deliver it to their callback, and
 * the update and delete methods take it back. Device ids and loops travel as plain strings that
 * this class neither parses nor validates.
 */
package com.calverex.smart.personal.message.core.config

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.personal.message.core.api.IFenriRaMessageSettingCore
import com.calverex.smart.personal.message.core.bean.LinePushDeviceBean
import com.calverex.smart.personal.message.core.business.LinePushDeviceManagerBusiness
import com.calverex.smart.personal.message.core.business.FenriRaMessageBusiness
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.bean.message.DeviceAlarmNotDisturbVO
import com.calverex.smart.sdk.bean.message.NodisturbDevicesBean

import java.util.ArrayList

internal class FenriRaMessageSettingImpl: IFenriRaMessageSettingCore {
    private val business = FenriRaMessageBusiness()
    private val linePushDeviceManager = LinePushDeviceManagerBusiness()

    override fun setNoDisturbEnabled(open: Boolean, callback: IThingDataCallback<Boolean>?) {
        ThingHomeSdk.getMessageInstance().setDeviceDNDSetting(open, callback)
    }

    // Forwards device list results to the wrapped listener, if one is set.
    private class HomeDeviceListListener : Business.ResultListener<java.util.ArrayList<LinePushDeviceBean>> {
        /**
         * This is the wrapped target. It stays null until assigned, and while it is null both
         * results are discarded. The ArrayList from the request is passed on typed as a List.
         */
        var listener: Business.ResultListener<List<LinePushDeviceBean>>? = null

        override fun onSuccess(
            bizResponse: BusinessResponse?,
            bizResult: java.util.ArrayList<LinePushDeviceBean>?,
            apiName: String?
        ) {
            listener?.onSuccess(bizResponse, bizResult, apiName)
        }

        override fun onFailure(
            bizResponse: BusinessResponse?,
            bizResult: java.util.ArrayList<LinePushDeviceBean>?,
            apiName: String?
        ) {
            listener?.onFailure(bizResponse, bizResult, apiName)
        }

    }

    /**
     * nodisturbAlarmId is the id that an add method delivered. The nullable times, device ids and
     * loops are forwarded without checks.
     */
    override fun updateNoDisturbRule(
        nodisturbAlarmId: Long,
        mStartTime: String?,
        mEndTime: String?,
        devIds: String?,
        loops: String?,
        callback: IThingDataCallback<Boolean>?
    ) {
        ThingHomeSdk.getMessageInstance()
            .modifyDNDWithTimerId(nodisturbAlarmId, mStartTime, mEndTime, devIds, loops, callback)
    }

    /**
     * Unlike the other methods in this class, this one takes a non-null callback, so the list
     * result always has a receiver.
     */
    override fun queryNoDisturbAlarms(callback: IThingDataCallback<ArrayList<DeviceAlarmNotDisturbVO>>) {
        ThingHomeSdk.getMessageInstance().getAllDNDList(callback)
    }

    override fun queryNoDisturbDevices(callback: IThingDataCallback<java.util.ArrayList<NodisturbDevicesBean>>?) {
        ThingHomeSdk.getMessageInstance().getDNDDeviceList(callback)
    }

    override fun deleteNoDisturbRule(id: Long, callback: IThingDataCallback<Boolean>?) {
        ThingHomeSdk.getMessageInstance().removeDNDWithTimerId(id, callback)
    }

    override fun deleteAllNoDisturbRules(callback: IThingDataCallback<Boolean>?) {
        ThingHomeSdk.getMessageInstance().getDeviceDNDSetting(callback)
    }

    override fun addNoDisturbRule(
        startTime: String?,
        endTime: String?,
        devIds: String?,
        callback: IThingDataCallback<Long>?
    ) {
        ThingHomeSdk.getMessageInstance().addOnceDNDWithStartTime(startTime, endTime, devIds, callback)
    }

    /**
     * Calls the same SDK method name as addNoDisturbRule but picks the overload with the extra
     * loops string. The new rule's id arrives on the callback.
     */
    override fun addNoDisturbRuleByLoops(
        startTime: String?,
        endTime: String?,
        devIds: String?,
        loops: String?,
        callback: IThingDataCallback<Long>?
    ) {
        ThingHomeSdk.getMessageInstance()
            .addOnceDNDWithStartTime(startTime, endTime, devIds, loops, callback)
    }
}
