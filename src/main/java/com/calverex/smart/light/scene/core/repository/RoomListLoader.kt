/*
 * Builds the scene SDK's area list for one home by pairing each room with its devices and groups.
 * It first asks the virtual group id manager to query the home, then takes the home bean from the
 * home plugin's cache, or fetches it when the cache has no rooms. It wraps each room with its
 * devices and groups, keeping only those in the home and sorting them by displayOrder. It then
 * passes the list to requestAreas and returns the SDK's list, not the locally built one.
 */
package com.calverex.smart.light.scene.core.repository

import com.calverex.light.android.callback.IThingLightResultCallback
import com.calverex.light.android.scene.bean.ThingLightAreaBean
import com.calverex.sdk.core.PluginManager
import com.calverex.sdk.device.utils.LightVirtualGroupIdListManager
import com.calverex.sdk.scene.ThingLightSceneSdk
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.interior.api.IThingHomePlugin
import com.calverex.smart.light.scene.api.exception.ErrorException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/** Suspends over the SDK's callback-based room listing and pairs each room with its devices/groups. */
internal suspend fun loadRoomList(homeId: Long): List<ThingLightAreaBean> {
    // Called before anything else, and its return value is ignored.
    LightVirtualGroupIdListManager.getInstance().query(homeId)
    // Without the home plugin service the function returns an empty list and never calls the scene
    // SDK.
    val homePlugin = PluginManager.service(IThingHomePlugin::class.java) ?: return emptyList()
    // The cached bean is used only when its rooms list is non-null and non-empty, so a home with
    // no rooms in the cache always triggers a getHomeDetail request.
    val homeBean = homePlugin.dataInstance.getHomeBean(homeId)?.takeIf {
        !it.rooms.isNullOrEmpty()
    } ?: suspendCoroutine<HomeBean> { cont ->
        homePlugin.newHomeInstance(homeId).getHomeDetail(object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean) {
                cont.resume(bean)
            }

            override fun onError(errorCode: String, errorMsg: String) {
                cont.resumeWithException(ErrorException(errorCode, errorMsg))
            }
        })
    }
    val roomBeans = homeBean.rooms.map { roomBean ->
        ThingLightAreaBean(roomBean).apply {
            val roomId = roomBean.roomId
            val homeDevices = homeBean.deviceList ?: emptyList()
            // A room device is kept only if its devId also appears in the home's deviceList. For
            // example, room devices A and B with home devices A and C leave just A. A null room
            // list becomes empty.
            deviceList = ThingHomeSdk.getDataInstance().getRoomDeviceList(roomId)
                ?.filter { homeDevices.any { dev -> it.devId == dev.devId } }
                ?.sortedBy { it.displayOrder } ?: emptyList()
            val homeGroups = homeBean.groupList ?: emptyList()
            // Groups follow the same rule, matched by id against the home's groupList.
            groupList = ThingHomeSdk.getDataInstance().getRoomGroupList(roomId)
                ?.filter { homeGroups.any { group -> it.id == group.id } }
                ?.sortedBy { it.displayOrder } ?: emptyList()
        }
    }
    // The SDK gets an ArrayList copy of the built rooms. A null success becomes an empty list, and
    // a failure throws ErrorException.
    return suspendCoroutine { cont ->
        ThingLightSceneSdk.getThingLightSceneManagerInstance().requestAreas(
            homeId,
            ArrayList(roomBeans),
            object : IThingLightResultCallback<ArrayList<ThingLightAreaBean>> {
                override fun onSuccess(t: ArrayList<ThingLightAreaBean>?) {
                    cont.resume(t ?: emptyList())
                }

                override fun onFailure(code: String, detail: String) {
                    cont.resumeWithException(ErrorException(code, detail))
                }
            }
        )
    }
}
