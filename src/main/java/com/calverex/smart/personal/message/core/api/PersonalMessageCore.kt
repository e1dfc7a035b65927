/*
 * Provides a process-wide entry point for message operations. The object implements
 * IFenriRaMessageCore by forwarding every call unchanged to one shared FenriRaMessageImpl, and it
 * also offers factories for new message, push and setting cores. All callers of the object share
 * that single implementation and any state it keeps, while each factory call returns a new,
 * separate instance. onDestroy on the object tears down the shared implementation, which later
 * calls through the object keep using.
 */
package com.calverex.smart.personal.message.core.api

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.user.api.IBooleanCallback
import com.tuya.smart.home.sdk.bean.MessageHasNew
import com.calverex.smart.personal.message.core.bean.FamilyGroupBean
import com.calverex.smart.personal.message.core.bean.LinePushDeviceBean
import com.calverex.smart.personal.message.core.config.FenriRaMessageImpl
import com.calverex.smart.personal.message.core.config.FenriRaMessagePushImpl
import com.calverex.smart.personal.message.core.config.FenriRaMessageSettingImpl
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.bean.message.MessageEncryptImageKeyBean
import com.calverex.smart.sdk.bean.message.MessageEncryptImageKeyRequest
import com.calverex.smart.sdk.bean.message.MessageListBean
import com.calverex.smart.sdk.bean.message.MessageType
import kotlin.jvm.JvmStatic

/**
 * message core entry
 */
object PersonalMessageCore : IFenriRaMessageCore {
    /**
     * [IFenriRaMessageCore] message interface with default implement
     */
    private val messageImpl = FenriRaMessageImpl()

    /**
     * create [IFenriRaMessageCore] message interface with default implement
     */
    @JvmStatic
    fun createMessageCore(): IFenriRaMessageCore {
        // Returns a new instance on each call rather than the shared messageImpl, so the caller
        // owns its lifetime and any onDestroy call on it.
        return FenriRaMessageImpl()
    }

    /**
     * create [IFenriRaMessagePushCore] message push interface with default implement
     */
    @JvmStatic
    fun createPushCore(): IFenriRaMessagePushCore {
        // Returns a new push core per call; the object keeps no push core of its own, so nothing
        // here shares or destroys it.
        return FenriRaMessagePushImpl()
    }

    /**
     * create [IFenriRaMessageSettingCore] message setting interface with default implement
     */
    @JvmStatic
    fun createSettingCore(): IFenriRaMessageSettingCore {
        // Likewise returns a new setting core each time, and the object does not retain it.
        return FenriRaMessageSettingImpl()
    }

    /**
     * 根据设备id查询所在家庭组
     */
    override fun queryFamilyGroupByDevId(devId: String?, listener: Business.ResultListener<FamilyGroupBean>?) {
        // Each override below passes its arguments through unchanged, nulls included, so null
        // handling and callback threading are decided by FenriRaMessageImpl.
        messageImpl.queryFamilyGroupByDevId(devId, listener)
    }

    /**
     * 根据场景id查询所在家庭组
     */
    override fun queryFamilyGroupBySceneId(sceneId: String?, listener: Business.ResultListener<FamilyGroupBean>?) {
        messageImpl.queryFamilyGroupBySceneId(sceneId, listener)
    }

    /**
     * 查询跳转url
     */
    override fun getAppJumpUrl(uid: String?, nativeUrl: String?, appId: Int, listener: Business.ResultListener<String>?) {
        // appId is a primitive Int and is the only argument here that cannot be null.
        messageImpl.getAppJumpUrl(uid, nativeUrl, appId, listener)
    }

    /**
     * 获取消息关闭状态
     */
    override fun queryDevicesMessageStatus(devIds: MutableList<String>, listener: Business.ResultListener<Boolean>?) {
        messageImpl.queryDevicesMessageStatus(devIds, listener)
    }


    /**
     * 获取免打扰状态
     */
    override fun queryMessageTypeEnabled(msgType: Int, listener: Business.ResultListener<Boolean>?) {
        messageImpl.queryMessageTypeEnabled(msgType, listener)
    }

    /**
     * 删除消息
     * @param msgType 消息类型
     * @param idList  消息 id
     * @param msgSrcIdList 详细类型 id
     */
    override fun deleteMessages(msgType: Int, idList: List<String>?, msgSrcIdList: List<String>?, callback: IBooleanCallback?) {
        messageImpl.deleteMessages(msgType, idList, msgSrcIdList, callback)
    }

    /**
     * 根据消息类型查询消息列表
     */
    override fun queryMessageList(offset: Int, limit: Int, msgType: MessageType, callback: IThingDataCallback<MessageListBean>?) {
        // No range check is done here on offset or limit; both values go straight to the
        // implementation.
        messageImpl.queryMessageList(offset, limit, msgType, callback)
    }

    /**
     * 消息图片解密
     */
    override fun getMessageEncryptImageKeyList(requestList: List<MessageEncryptImageKeyRequest>, callback: IThingDataCallback<MutableList<MessageEncryptImageKeyBean>>) {
        // The whole request list goes out in one call, with one callback for all of its results.
        messageImpl.getMessageEncryptImageKeyList(requestList, callback)
    }


    /**
     * 查询推送设备
     * @param homeId 家庭组 id
     */
    override fun queryLinePushDevices(homeId: Long, listener: Business.ResultListener<List<LinePushDeviceBean>>?) {
        messageImpl.queryLinePushDevices(homeId, listener)
    }

    /**
     * 设置免打扰
     * @param msgType 消息类型
     * @param msgSrcIds 消息具体子类型
     */
    override fun setMessageSourceEnabled(msgType: Int, msgSrcIds: String?, listener: Business.ResultListener<Boolean>?) {
        // msgSrcIds is a single nullable string, not a list, and is forwarded as is.
        messageImpl.setMessageSourceEnabled(msgType, msgSrcIds, listener)
    }

    /**
     * 查询全部设备/场景
     */
    override fun queryAllLinePushDevices(listener: Business.ResultListener<List<LinePushDeviceBean>>?) {
        messageImpl.queryAllLinePushDevices(listener)
    }

    /**
     * 根据id设置设备消息的开关
     * @param devIds 设备 id
     */
    override fun setDevicesMessageEnabled(devIds: MutableList<String>, listener: Business.ResultListener<Boolean>?) {
        messageImpl.setDevicesMessageEnabled(devIds, listener)
    }

    /**
     * 查询消息开关状态
     * @param type 消息类型
     */
    override fun queryMessageSwitch(type: Int, listener: Business.ResultListener<Boolean>?) {
        messageImpl.queryMessageSwitch(type, listener)
    }

    /**
     * 根据消息类型设置消息开闭
     * @param type 消息类型
     * @param isClose 开闭状态
     */
    override fun setMessageSwitch(type: Int, isClose: Boolean, listener: Business.ResultListener<Boolean>?) {
        messageImpl.setMessageSwitch(type, isClose, listener)
    }

    override fun onDestroy() {
        // Destroys the delegate shared by every caller of this object, not only the current
        // caller's requests; the delegate is not recreated afterward.
        messageImpl.onDestroy()
    }

    override fun requestMessageNew(callback: IThingDataCallback<MessageHasNew>?) {
        messageImpl.requestMessageNew(callback)
    }
}
