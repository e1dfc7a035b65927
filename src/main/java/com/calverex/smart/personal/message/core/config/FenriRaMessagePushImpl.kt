/*
 * Implements the message push core interface by forwarding each request to a single
 * PushAlarmBusiness instance, which performs the network calls for warning-device configuration,
 * alarm counts and no-repeat reminder durations. Most methods pass the caller's
 * Business.ResultListener straight through, so results arrive on that listener without change. The
 * two reminder methods instead take a PushType and an optional IThingDataCallback. They send the
 * type's value to the business layer and adapt the listener's success and failure into that
 * callback. onDestroy hands cleanup to the business object.
 */
package com.calverex.smart.personal.message.core.config

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.personal.message.core.api.IFenriRaMessagePushCore
import com.calverex.smart.personal.core.bean.AlarmTimesCount
import com.calverex.smart.personal.message.core.bean.WarnDeviceBean
import com.calverex.smart.personal.message.core.bean.WarnDeviceConfig
import com.calverex.smart.personal.message.core.bean.WarnNoticeExpr
import com.calverex.smart.personal.message.core.business.PushAlarmBusiness
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.bean.push.AlarmRemindBean
import com.calverex.smart.sdk.bean.push.PushType

import java.util.ArrayList

internal class FenriRaMessagePushImpl : IFenriRaMessagePushCore {
    /**
     * PushAlarmBusiness is built on first access from any method, including onDestroy, and that
     * same instance serves every later call; the lazy object is held here so the delegate below
     * reads from it.
     */
    private val pushAlarmBusinessLazy = lazy { PushAlarmBusiness() }
    private val pushAlarmBusiness by pushAlarmBusinessLazy

    override fun onDestroy() {
        pushAlarmBusiness.onDestroy()
    }

    override fun queryWarnDeviceConfigs(gid: String, serverType: String, deviceId: String, listener: Business.ResultListener<ArrayList<WarnDeviceConfig>>) {
        pushAlarmBusiness.queryWarnDeviceConfigs(gid, serverType, deviceId, listener)
    }

    override fun saveWarnNoticeRule(warnNoticeExpr: WarnNoticeExpr, listener: Business.ResultListener<Boolean>) {
        pushAlarmBusiness.updateWarnDeviceInfo(warnNoticeExpr, listener)
    }

    override fun getUnreadCount(gid: String, listener: Business.ResultListener<Int>) {
        pushAlarmBusiness.sendAlarmVoiceTrial(gid, listener)
    }

    override fun getServerConfig(gid: String, serverType: String, listener: Business.ResultListener<String>) {
        pushAlarmBusiness.queryWarnDeviceMiniApp(gid, serverType, listener)
    }

    /**
     * Paging arguments go through unchanged; this class does no range checking on pageNo or
     * pageSize.
     */
    override fun queryWarnDevicePage(gid: String, serverType: String, pageNo: Int, pageSize: Int, listener: Business.ResultListener<WarnDeviceBean>) {
        pushAlarmBusiness.queryWarnDeviceList(gid, serverType, pageNo, pageSize, listener)
    }

    override fun queryAlarmTimesCount(notificationType: String, listener: Business.ResultListener<AlarmTimesCount>) {
        pushAlarmBusiness.querySubscribeInfo(notificationType, listener)
    }

    override fun queryAlarmTimes(listener: Business.ResultListener<AlarmTimesCount>) {
        pushAlarmBusiness.queryAlarmTimesCount(listener)
    }

    /**
     * The listener is adapted to the callback here. Failure is reported only when a
     * BusinessResponse is present, using its error code and message; a failure with a null
     * response reaches neither onError nor onSuccess. A null callback drops every result.
     */
    override fun queryAlarmRemind(pushType: PushType, callback: IThingDataCallback<AlarmRemindBean>?) {
        pushAlarmBusiness.queryNoRepeatRemindDurations(pushType.value, object : Business.ResultListener<AlarmRemindBean> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: AlarmRemindBean?, apiName: String?) {
                bizResponse?.let {
                    callback?.onError(it.errorCode, it.errorMsg)
                }
            }

            // bizResult may be null and is passed on as it is.
            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: AlarmRemindBean?, apiName: String?) {
                callback?.onSuccess(bizResult)
            }
        })
    }

    /**
     * The duration is sent unchanged along with the push type's value, and the Boolean result is
     * relayed. Failures follow the same null-response rule as queryAlarmRemind.
     */
    override fun setNonRepeatRemindByType(pushType: PushType, noRepeatRemindDuration: Int, callback: IThingDataCallback<Boolean>?) {
        pushAlarmBusiness.setNoRepeatRemindDuration(pushType.value, noRepeatRemindDuration, object : Business.ResultListener<Boolean> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
                bizResponse?.let { callback?.onError(it.errorCode, it.errorMsg) }
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
                callback?.onSuccess(bizResult)
            }

        })
    }

}
