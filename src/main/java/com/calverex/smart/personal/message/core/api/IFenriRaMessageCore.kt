package com.calverex.smart.personal.message.core.api

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.user.api.IBooleanCallback
import com.tuya.smart.home.sdk.bean.MessageHasNew
import com.calverex.smart.personal.message.core.bean.FamilyGroupBean
import com.calverex.smart.personal.message.core.bean.LinePushDeviceBean
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.bean.message.MessageEncryptImageKeyBean
import com.calverex.smart.sdk.bean.message.MessageEncryptImageKeyRequest
import com.calverex.smart.sdk.bean.message.MessageListBean
import com.calverex.smart.sdk.bean.message.MessageType

/**
 * Message API: family-group lookup, message lists, deletion, push devices, do-not-disturb, and
 * message switches. Results come back through listeners or callbacks, and most of those may be
 * null.
 */
interface IFenriRaMessageCore {
    /**
     * 根据设备id查询所在家庭组
     */
    fun queryFamilyGroupByDevId(devId: String?, listener: Business.ResultListener<FamilyGroupBean>?)

    /**
     * 根据场景id查询所在家庭组
     */
    fun queryFamilyGroupBySceneId(sceneId: String?, listener: Business.ResultListener<FamilyGroupBean>?)

    /**
     * 查询跳转url
     */
    fun getAppJumpUrl(uid: String?, nativeUrl: String?, appId: Int, listener: Business.ResultListener<String>?)

    /**
     * 获取消息关闭状态
     */
    fun queryDevicesMessageStatus(devIds: MutableList<String>, listener: Business.ResultListener<Boolean>?)

    /**
     * 查询消息免打扰状态
     * @param msgType
     */
    fun queryMessageTypeEnabled(msgType: Int, listener: Business.ResultListener<Boolean>?)

    /**
     * 删除消息
     * @param msgType 消息类型
     * @param idList  消息 id
     * @param msgSrcIdList 详细类型 id
     */
    fun deleteMessages(msgType: Int,
                       idList: List<String>?, msgSrcIdList: List<String>?,
                       callback: IBooleanCallback?)

    /**
     * 根据消息类型查询消息列表
     * @param offset 偏移量
     * @param limit 每一页请求消息数目
     * @param msgType 消息类型
     */
    fun queryMessageList(offset: Int, limit: Int, msgType: MessageType, callback: IThingDataCallback<MessageListBean>?)

    /**
     * 消息多个图片解密
     */
    fun getMessageEncryptImageKeyList(requestList: List<MessageEncryptImageKeyRequest>, callback: IThingDataCallback<MutableList<MessageEncryptImageKeyBean>>)

    /**
     * 查询推送设备
     * @param homeId 家庭组 id
     */
    fun queryLinePushDevices(homeId: Long, listener: Business.ResultListener<List<LinePushDeviceBean>>?)

    /**
     * 设置免打扰
     * @param msgType 消息类型
     * @param msgSrcIds 消息具体子类型
     */
    fun setMessageSourceEnabled(msgType: Int, msgSrcIds: String?, listener: Business.ResultListener<Boolean>?)

    /**
     * 查询全部设备/场景
     */
    fun queryAllLinePushDevices(listener: Business.ResultListener<List<LinePushDeviceBean>>?)

    /**
     * 根据id设置设备消息的开关
     * @param devIds 设备 id
     */
    fun setDevicesMessageEnabled(devIds: MutableList<String>, listener: Business.ResultListener<Boolean>?)

    /**
     * 查询消息开关状态
     * @param type 消息类型
     */
    fun queryMessageSwitch(type: Int, listener: Business.ResultListener<Boolean>?)

    /**
     * 根据消息类型设置消息开闭
     * @param type 消息类型
     * @param isClose 开闭状态
     */
    fun setMessageSwitch(type: Int, isClose: Boolean, listener: Business.ResultListener<Boolean>?)

    /**
     * Releases resources held by the implementation. Call it when the owner goes away.
     */
    fun onDestroy()

    /**
     * 查询是否有新消息
     */
    fun requestMessageNew(callback: IThingDataCallback<MessageHasNew>?)
}
