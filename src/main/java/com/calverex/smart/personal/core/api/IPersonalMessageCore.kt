/*
 * Declares message calls that answer through a Business.ResultListener of a nullable result type;
 * every listener may be null as well. onDestroy is declared for the owner to call when done.
 */
package com.calverex.smart.personal.core.api

import com.calverex.smart.android.network.Business
import com.calverex.smart.personal.message.core.bean.FamilyGroupBean
import com.calverex.smart.personal.message.core.bean.LinePushDeviceBean

/**
 * Messages' homes, read marks, LINE push devices and notice switches.
 */
interface IPersonalMessageCore {
    fun getFamilyByDevice(devId: String?, listener: Business.ResultListener<FamilyGroupBean?>?)
    fun getFamilyByScene(sceneId: String?, listener: Business.ResultListener<FamilyGroupBean?>?)
    fun storeIdentityState(uid: String?, nativeUrl: String?, appId: Int, listener: Business.ResultListener<String?>?)
    fun batchSaveCheckedPushDevices(devIds: List<String>, listener: Business.ResultListener<Boolean?>?)
    /**
     * msgType and type are plain Ints here; no message type enum is used.
     */
    fun getMessageStatus(msgType: Int, listener: Business.ResultListener<Boolean?>?)
    fun getSupportPushDeviceList(homeId: Long, listener: Business.ResultListener<List<LinePushDeviceBean>?>?)
    fun getMessageSources(msgType: Int, msgSrcIds: String?, listener: Business.ResultListener<Boolean?>?)
    fun getCheckedPushDeviceList(listener: Business.ResultListener<List<LinePushDeviceBean>?>?)
    fun saveCheckedPushDevices(devIds: List<String>, listener: Business.ResultListener<Boolean?>?)
    fun getMsgNoticeSwitchStatus(type: Int, listener: Business.ResultListener<Boolean?>?)
    /**
     * isClose true asks for the notice switch to be closed, not opened.
     */
    fun setMsgNoticeSwitch(type: Int, isClose: Boolean, listener: Business.ResultListener<Boolean?>?)
    fun onDestroy()
}
