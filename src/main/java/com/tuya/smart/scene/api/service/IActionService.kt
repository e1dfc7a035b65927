/*
 * Declares queries for action services: the service list, SMS and voice info for a scene id, and
 * the remaining time for the general and voice services. Each result is delivered through a
 * nullable IResultCallback.
 */
package com.tuya.smart.scene.api.service

import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.model.action.SMSServiceInfo
import com.calverex.smart.scene.model.action.ServiceInfo
import com.calverex.smart.scene.model.action.ServiceLeftTime
import com.calverex.smart.scene.model.action.VoiceServiceInfo

interface IActionService {
    fun queryServiceList(callback: IResultCallback<List<ServiceInfo>>?)

    fun querySmsServiceInfo(sceneId: String, callback: IResultCallback<SMSServiceInfo>?)

    fun queryVoiceServiceInfo(sceneId: String, callback: IResultCallback<VoiceServiceInfo>?)

    fun queryServiceLeftTime(callback: IResultCallback<ServiceLeftTime>?)

    fun queryVoiceServiceLeftTime(callback: IResultCallback<ServiceLeftTime>?)

    fun onDestroy()
}
