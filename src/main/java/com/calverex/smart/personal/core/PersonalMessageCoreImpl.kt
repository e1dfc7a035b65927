/*
 * Implements IPersonalMessageCore by passing each call to one of two business objects.
 * MessageBusiness handles the family lookups and read-state calls, and
 * LinePushDeviceManagerBusiness handles the push device and notice switch requests. Results reach
 * the caller only through the listener passed in. The two list calls wrap that listener in an
 * adapter, so the ArrayList results arrive as List. Both business objects live as long as this
 * instance, and onDestroy tears both of them down.
 */
package com.calverex.smart.personal.core

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.personal.core.api.IPersonalMessageCore
import com.calverex.smart.personal.message.core.business.LinePushDeviceManagerBusiness
import com.calverex.smart.personal.message.core.bean.FamilyGroupBean
import com.calverex.smart.personal.message.core.bean.LinePushDeviceBean

/**
 * personal line push impl
 */
class PersonalMessageCoreImpl : IPersonalMessageCore {

    /**
     * Created with this instance and destroyed in onDestroy.
     */
    private val messageBusiness = MessageBusiness()

    private val linePushDeviceManagerBusiness = LinePushDeviceManagerBusiness()

    override fun getFamilyByDevice(devId: String?, listener: Business.ResultListener<FamilyGroupBean?>?) {
        messageBusiness.getFamilyByDevice(devId,listener)
    }

    override fun getFamilyByScene(sceneId: String?, listener: Business.ResultListener<FamilyGroupBean?>?) {
        // Passes the scene id straight to getFamilyNameByRule.
        messageBusiness.getFamilyNameByRule(sceneId, listener)
    }

    override fun storeIdentityState(uid: String?, nativeUrl: String?, appId: Int, listener: Business.ResultListener<String?>?) {
        linePushDeviceManagerBusiness.storeIdentityState(uid,nativeUrl,appId,listener)
    }

    override fun batchSaveCheckedPushDevices(devIds: List<String>, listener: Business.ResultListener<Boolean?>?) {
        linePushDeviceManagerBusiness.batchSaveCheckedPushDevices(devIds,listener)
    }

    override fun getMessageStatus(msgType: Int, listener: Business.ResultListener<Boolean?>?) {
        // Forwards to markAllMessagesRead for the given message type, and the Boolean result comes
        // from that call.
        messageBusiness.markAllMessagesRead(msgType, listener)
    }

    override fun getSupportPushDeviceList(
        homeId: Long,
        listener: Business.ResultListener<List<LinePushDeviceBean>?>?
    ) {
        // The business method takes a non-null listener typed on ArrayList, so this adapter
        // bridges it to the nullable List listener. When listener is null the request still runs,
        // and its result is dropped.
        linePushDeviceManagerBusiness.getSupportPushDeviceList(homeId,object : Business.ResultListener<ArrayList<LinePushDeviceBean>> {
            override fun onFailure(error: BusinessResponse?, result: ArrayList<LinePushDeviceBean>?, apiName: String?) {
                listener?.onFailure(error, result, apiName)
            }

            override fun onSuccess(error: BusinessResponse?, result: ArrayList<LinePushDeviceBean>?, apiName: String?) {
                listener?.onSuccess(error, result, apiName)
            }

        })
    }

    override fun getMessageSources(msgType: Int, msgSrcIds: String?, listener: Business.ResultListener<Boolean?>?) {
        // Forwards to markMessagesRead with the message type and the source id string unchanged.
        messageBusiness.markMessagesRead(msgType, msgSrcIds, listener)
    }

    override fun getCheckedPushDeviceList(listener: Business.ResultListener<List<LinePushDeviceBean>?>?) {
        // Uses the same bridging as getSupportPushDeviceList: ArrayList results are passed on as
        // List, and a null listener discards them.
        linePushDeviceManagerBusiness.fetchCheckedPushDeviceList(object :
            Business.ResultListener<ArrayList<LinePushDeviceBean>> {
            override fun onFailure(error: BusinessResponse?, result: ArrayList<LinePushDeviceBean>?, apiName: String?) {
                listener?.onFailure(error, result, apiName)
            }

            override fun onSuccess(error: BusinessResponse?, result: ArrayList<LinePushDeviceBean>?, apiName: String?) {
                listener?.onSuccess(error, result, apiName)
            }
        })
    }

    override fun saveCheckedPushDevices(devIds: List<String>, listener: Business.ResultListener<Boolean?>?) {
        linePushDeviceManagerBusiness.saveCheckedPushDevices(devIds, listener)
    }

    override fun getMsgNoticeSwitchStatus(type: Int, listener: Business.ResultListener<Boolean?>?) {
        linePushDeviceManagerBusiness.getMsgNoticeSwitchStatus(type, listener)
    }

    override fun setMsgNoticeSwitch(type: Int, isClose: Boolean, listener: Business.ResultListener<Boolean?>?) {
        linePushDeviceManagerBusiness.setMsgNoticeSwitch(type, isClose, listener)
    }

    /**
     * Destroys the message business first and the push device business second; nothing in this
     * class recreates them.
     */
    override fun onDestroy() {
        messageBusiness.onDestroy()
        linePushDeviceManagerBusiness.onDestroy()
    }
}
