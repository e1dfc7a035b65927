package com.calverex.smart.light.scene.biz

import com.calverex.light.android.callback.IThingLightResultCallback
import com.calverex.light.android.scene.bean.ThingLightOtherDeviceListBean
import com.calverex.smart.homepage.light.util.LightHomeUtil
import com.calverex.smart.light.home.sdk.ThingLightSdk
import com.calverex.smart.scene.edit.plug.api.device.AbsPlugSceneDeviceService
import com.calverex.smart.scene.edit.plug.api.device.IPlugSceneDeviceApi
import com.calverex.smart.scene.edit.plug.api.device.bean.SceneDeviceChoosePageData
import com.calverex.smart.scene.edit.plug.api.device.protocol.IDeviceChooseContainer
import com.calverex.smart.scene.edit.plug.api.device.protocol.IDeviceChooseV1Container
import com.calverex.smart.scene.edit.plug.api.servicehook.PlugSceneResponse
import com.calverex.smart.thingmodule_annotation.ThingService
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Hands the scene editor a device chooser whose options depend on the current home and on the biz
 * type.
 */
@ThingService
class LightPlugSceneDeviceService : AbsPlugSceneDeviceService(), IPlugSceneDeviceApi {
    override fun getDeviceChooseContainer(): PlugSceneResponse<IDeviceChooseContainer> {
        return PlugSceneResponse(
            LightHomeUtil.isHomeOwner(LightHomeUtil.getCurrentHomeId()),
            object : IDeviceChooseV1Container {
                // Returning null here and in deviceConditionOptions supplies no options of their
                // own.
                override suspend fun deviceActionOptions(list: MutableList<SceneDeviceChoosePageData>?): MutableList<SceneDeviceChoosePageData>? {
                    return null
                }

                override suspend fun deviceConditionOptions(list: MutableList<SceneDeviceChoosePageData>?): MutableList<SceneDeviceChoosePageData>? {
                    return null
                }

                override suspend fun deviceActionChooseOptions(
                    list: MutableList<SceneDeviceChoosePageData>?,
                    bizType: Int
                ): MutableList<SceneDeviceChoosePageData>? {
                    // biz types 130 and 132 query the other device list with scene type 6 and 7
                    return when (bizType) {
                        130 -> {
                            val source = getLightOtherDeviceListBean(1, 6)
                            filterSceneDevices(list, source)
                        }
                        132 -> {
                            val source = getLightOtherDeviceListBean(1, 7)
                            filterSceneDevices(list, source)
                        }
                        else -> filterSceneDevices(list, null)
                    }
                }

                override suspend fun deviceConditionChooseOptions(
                    list: MutableList<SceneDeviceChoosePageData>?,
                    bizType: Int
                ): MutableList<SceneDeviceChoosePageData>? {
                    // Same mapping as the action chooser, but the list is queried with source type
                    // 2 instead of 1.
                    return when (bizType) {
                        130 -> {
                            val source = getLightOtherDeviceListBean(2, 6)
                            filterSceneDevices(list, source)
                        }
                        132 -> {
                            val source = getLightOtherDeviceListBean(2, 7)
                            filterSceneDevices(list, source)
                        }
                        else -> filterSceneDevices(list, null)
                    }
                }
            })
    }

    /**
     * Wraps the callback API as a suspend call; each callback resumes the continuation exactly
     * once.
     */
    private suspend fun getLightOtherDeviceListBean(sourceType: Int, sceneType: Int) =
        suspendCoroutine<ThingLightOtherDeviceListBean?> {
            ThingLightSdk.getSceneManager().getLightOtherDeviceList(LightHomeUtil.getCurrentHomeId(), sceneType, sourceType, object : IThingLightResultCallback<ThingLightOtherDeviceListBean> {
                override fun onSuccess(result: ThingLightOtherDeviceListBean?) {
                    it.resume(result)
                }

                // A failure resumes with an empty bean, not null or an exception, so callers
                // cannot tell it from an empty result.
                override fun onFailure(code: String?, detail: String?) {
                    it.resume(ThingLightOtherDeviceListBean())
                }
            })
        }
}
