package com.calverex.smart.scene.api.service

import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.model.action.LinkLightScene
import com.calverex.smart.scene.model.action.SMSServiceInfo
import com.calverex.smart.scene.model.action.ServiceInfo
import com.calverex.smart.scene.model.action.ServiceLeftTime
import com.calverex.smart.scene.model.action.VoiceServiceInfo
import com.calverex.smart.scene.model.ext.ExtendItem
import java.util.ArrayList

/**
 * 智能家居场景动作服务接口
 *
 */
interface IActionService {


    /**
     * 获取所有服务
     *
     */
    fun getServices(callback: IResultCallback<List<ServiceInfo>>?)


    /**
     * 获取动作扩展列表V2
     *
     */
    fun getActionsExtendListV2(
        relationId: Long,
        version: String = "1",
        appVersion: String,
        callback: IResultCallback<List<ExtendItem>>?
    )


    /**
     * 获取短信服务信息
     *
     */
    fun getSmsServiceInfo(sceneId: String, callback: IResultCallback<SMSServiceInfo>?)


    /**
     * 获取关联灯光场景
     *
     */
    fun getLinkLightScenes(relationId: Long, callback: IResultCallback<ArrayList<LinkLightScene>>?)

    /**
     * 查询短信服务是否已开通
     */
    fun isServiceEnabled(callback: IResultCallback<Boolean>?)



    /**
     * 通过sceneId 获取语音唤醒/联系客服
     */
    fun getVoiceServiceInfo(sceneId:String,callback: IResultCallback<VoiceServiceInfo>?)



    /**
     * 获取服务剩余时间
     *
     */
    fun getServiceLeftTime(callback: IResultCallback<ServiceLeftTime>?)


    /**
     * 服务状态刷新
     */
    fun refreshServiceLeftTime(callback: IResultCallback<ServiceLeftTime>?)


    /**
     * 销毁
     *
     */
    fun onDestroy()


}
