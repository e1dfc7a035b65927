/*
 * Fulfils IActionService by forwarding each request to one SceneBusiness and adapting the answer
 * with the listener extension. That extension calls onSuccess with the mapped value, or onError
 * with the response's code and message. Most calls pass data through unchanged, while the Boolean
 * one maps it to a strict true test. A null callback is allowed: the business call is still made,
 * and its result is dropped.
 */
package com.calverex.smart.scene.lib.service.action

import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.api.service.IActionService
import com.calverex.smart.scene.lib.service.SceneBusiness
import com.calverex.smart.scene.lib.service.listener
import com.calverex.smart.scene.model.action.LinkLightScene
import com.calverex.smart.scene.model.action.SMSServiceInfo
import com.calverex.smart.scene.model.action.ServiceInfo
import com.calverex.smart.scene.model.action.ServiceLeftTime
import com.calverex.smart.scene.model.action.VoiceServiceInfo
import com.calverex.smart.scene.model.ext.ExtendItem
import java.util.ArrayList

/**
 * What a scene action can do beyond devices (push, SMS and voice services, extended actions,
 * linked light scenes), through SceneBusiness.
 */
object ActionService : IActionService {

    /**
     * Shared by every method and by onDestroy. Because the object is a singleton, this one
     * instance serves the whole process.
     */
    private val business = SceneBusiness()

    override fun getServices(callback: IResultCallback<List<ServiceInfo>>?) {
        business.getServiceInfoList(callback.listener { it })
    }

    override fun getActionsExtendListV2(
        relationId: Long,
        version: String,
        appVersion: String,
        callback: IResultCallback<List<ExtendItem>>?
    ) {
        business.getExtendItems(relationId, version, appVersion, callback.listener { it.orEmpty() })
    }

    override fun getSmsServiceInfo(sceneId: String, callback: IResultCallback<SMSServiceInfo>?) {
        business.getSmsServiceInfo(sceneId, callback.listener { it })
    }

    override fun getLinkLightScenes(relationId: Long, callback: IResultCallback<ArrayList<LinkLightScene>>?) {
        business.getBizEntryList(relationId, callback.listener { it })
    }

    override fun isServiceEnabled(callback: IResultCallback<Boolean>?) {
        // Trace: data true gives onSuccess(true), data false gives onSuccess(false), and an answer
        // without data reaches onError.
        business.getSceneEnabledState(callback.listener { it == true })
    }

    override fun getVoiceServiceInfo(sceneId: String, callback: IResultCallback<VoiceServiceInfo>?) {
        business.getVoiceServiceInfo(sceneId, callback.listener { it })
    }

    override fun getServiceLeftTime(callback: IResultCallback<ServiceLeftTime>?) {
        business.getServiceLeftTime(callback.listener { it })
    }

    override fun refreshServiceLeftTime(callback: IResultCallback<ServiceLeftTime>?) {
        // Reads the SMS left-time call, not the one getServiceLeftTime uses.
        business.getSmsServiceLeftTime(callback.listener { it })
    }

    override fun onDestroy() {
        business.onDestroy()
    }
}
