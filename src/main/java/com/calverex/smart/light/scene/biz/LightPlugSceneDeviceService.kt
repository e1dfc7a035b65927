/*
 * Supplies the scene editor's device picker for lights, returning a container whose choose-option
 * methods fetch a light device list for the biz type and then prune each room's devices. Control
 * runs from those methods through getLightOtherDeviceListBean, which turns the SDK callback into a
 * suspend call, to filterChoosePages, which also reads group membership from the home data
 * instance.
 */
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
import com.calverex.smart.home.sdk.ThingHomeSdk

@ThingService
class LightPlugSceneDeviceService : AbsPlugSceneDeviceService(), IPlugSceneDeviceApi {
    override fun getDeviceChooseContainer(): PlugSceneResponse<IDeviceChooseContainer> {
        // The current home's owner check is passed alongside the container; its two plain option
        // methods return null, and only the choose-option methods filter.
        return PlugSceneResponse(
            LightHomeUtil.isHomeOwner(LightHomeUtil.getCurrentHomeId()),
            object : IDeviceChooseV1Container {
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
                        // Actions use source type 1, so bizType 130 asks for source 1, scene 6;
                        // any other bizType skips the SDK and filters with a null bean.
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
                    // Same mapping as for actions but with source type 2.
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
     * Suspends until one of the callbacks resumes it; a null success result stays null and leads
     * to the unrestricted filtering branch.
     */
    private suspend fun getLightOtherDeviceListBean(sourceType: Int, sceneType: Int) =
        suspendCoroutine<ThingLightOtherDeviceListBean?> {
            ThingLightSdk.getSceneManager().getLightOtherDeviceList(LightHomeUtil.getCurrentHomeId(), sceneType, sourceType, object : IThingLightResultCallback<ThingLightOtherDeviceListBean> {
                override fun onSuccess(result: ThingLightOtherDeviceListBean?) {
                    it.resume(result)
                }

                override fun onFailure(code: String?, detail: String?) {
                    // Failures resume with a newly built bean instead of null, so filtering takes
                    // the restricted branch using that bean's id lists.
                    it.resume(ThingLightOtherDeviceListBean())
                }
            })
        }
}

/**
 * 过滤各房间的设备选择页数据
 * @param list 各房间的设备选择页数据
 */

fun filterSceneDevices(
    list: List<SceneDeviceChoosePageData>?,
    bean: ThingLightOtherDeviceListBean?
) = filterChoosePages(list = list, lightOtherDeviceListBean = bean)?.toMutableList()
/**
 * 按房间展示设备
 */
private fun filterChoosePages(
    list: List<SceneDeviceChoosePageData>?,
    lightOtherDeviceListBean: ThingLightOtherDeviceListBean?
): List<SceneDeviceChoosePageData>? {
    // A null input list yields null, which filterSceneDevices passes on unchanged.
    if (list == null) return null

    val newChoosePageDatas = mutableListOf<SceneDeviceChoosePageData>()

    // Pages whose room spaceId is -1 are dropped; null room data gives a null spaceId, which is
    // not -1, so that page is kept.
    val presentChoosePageDatas = list.filter {
        it?.sceneRoomData?.spaceId != -1L
    }

    for (choosePageData in presentChoosePageDatas) {
        //此房间下的所有设备列表(包括群组设备)
        val originDevicesList = choosePageData?.sceneDeviceData

        //获取此房间下所有符合条件的群组设备
        val filterGroups = if (lightOtherDeviceListBean == null) {
            originDevicesList?.filter { it?.isGroup == true }
        } else {
            originDevicesList?.filter {
                // With a bean, only groups listed in its groupIds are selected; a null groupIds
                // makes the test false, so no groups are selected.
                it?.isGroup == true && lightOtherDeviceListBean.groupIds?.contains(it.identifier) == true
            }
        }

        // 收集这些群组下的子设备id
        val perDevIds = mutableListOf<String?>()
        filterGroups?.forEach {
            // Member device ids come from the home data instance; a null identifier falls back to
            // group id 0L.
            perDevIds.addAll(ThingHomeSdk.getDataInstance().getGroupDeviceList(it?.identifier?.toLong() ?: 0L).map { it.devId })
        }

        // 去除已属于群组的子设备
        val filterDevices = if (lightOtherDeviceListBean == null) {
            // Groups stay and only members of selected groups are hidden: with g1 holding d2, [g1,
            // d1, d2] becomes [g1, d1].
            originDevicesList?.filter { !perDevIds.contains(it?.identifier) }
        } else {
            // && binds before ||. With deviceIds [d1, d2], groupIds [g1] and g1 holding d2, the
            // list [g1, d1, d2, d3] becomes [g1, d1].
            originDevicesList?.filter {
                lightOtherDeviceListBean.deviceIds?.contains(it?.identifier) == true && !perDevIds.contains(it?.identifier)
                        || lightOtherDeviceListBean.groupIds?.contains(it?.identifier) == true
            }
        }

        // Each kept page is rebuilt even when its filtered list is empty or null, so pages keep
        // the order of the input.
        newChoosePageDatas.add(
            SceneDeviceChoosePageData(
                choosePageData?.sceneRoomData!!,
                filterDevices
            )
        )
    }

    return newChoosePageDatas
}
