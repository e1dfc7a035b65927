/*
 * Wraps two callback-based lookups as suspend functions that hand back a ResultInfo instead of
 * throwing. getRoomConfig asks the family service's home proxy for a room's devices and scenes.
 * getVideoDevIds queries one room's space panel, reads the room's video display setting and stored
 * JSON, and collects camera device ids placed in the panel's video areas. The space service is
 * looked up lazily on first use, while the family and camera services come from the top-level
 * helpers in IpcBusinessKt.
 */
package com.calverex.smart.family.room.bussines

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.family.utils.logRoomMessage
import com.calverex.smart.home.adv.api.bean.SpacePanelLayoutAbility
import com.calverex.smart.home.adv.api.bean.RoomInfoBean
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.space.api.bean.SpacePanelBean
import com.calverex.smart.space.api.service.AbsSpaceService
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class IpcBusiness {

    /**
     * The service lookup is deferred until getSpaceService is first called and then cached for
     * this instance.
     */
    private val spaceServiceLazy = lazy {
        serviceOf(AbsSpaceService::class)
    }

    private fun getSpaceService(): AbsSpaceService? = spaceServiceLazy.value

    /**
     * Suspends until queryRoomDevSceneList calls back. Success wraps the RoomInfoBean, which may
     * be null, and failure keeps the error text but drops the code.
     */
    suspend fun getRoomConfig(homeId: Long, roomId: Long): ResultInfo {
        // If the home proxy or home is unavailable, the block resumes at once with an error
        // result that carries no message.
        return suspendCoroutine { cont ->
            val homeBean = getFamilyService()?.getHomeProxy()?.getHome(homeId)
                ?: return@suspendCoroutine cont.resume(ResultInfo.ErrorResultInfo(null))
            homeBean.queryRoomDevSceneList(roomId, object : IThingResultCallback<RoomInfoBean> {
                override fun onSuccess(roomInfo: RoomInfoBean?) {
                    logRoomMessage("IpcBusiness getRoomConfig success")
                    cont.resume(ResultInfo.RoomConfigResultInfo(roomInfo))
                }

                override fun onError(code: String?, error: String?) {
                    logRoomMessage("IpcBusiness getRoomConfig error")
                    cont.resume(ResultInfo.ErrorResultInfo(error))
                }
            })
        }
    }

    /**
     * Sends the room id as a one-element string list. It resumes with the video-shown flag, the
     * stored device JSON and the camera ids found in video areas.
     */
    suspend fun getVideoDevIds(homeId: Long, roomId: Long): ResultInfo {
        return suspendCoroutine { cont ->
            getSpaceService()?.querySpacePanels(
                homeId,
                arrayListOf(roomId.toString()),
                object : Business.ResultListener<ArrayList<SpacePanelBean>> {
                    override fun onFailure(
                        bizResponse: BusinessResponse?,
                        bizResult: ArrayList<SpacePanelBean>?,
                        apiName: String?
                    ) {
                        logRoomMessage("IpcBusiness getVideoDevIds error")
                        cont.resume(ResultInfo.ErrorResultInfo(bizResponse?.errorMsg))
                    }

                    override fun onSuccess(
                        bizResponse: BusinessResponse?,
                        bizResult: ArrayList<SpacePanelBean>?,
                        apiName: String?
                    ) {
                        logRoomMessage("IpcBusiness getVideoDevIds success")
                        // Only the first panel is read. A null or empty result falls through to
                        // the defaults below.
                        val firstResult = bizResult?.firstOrNull()
                        // Defaults to true, so video counts as shown unless a config explicitly
                        // says otherwise.
                        val isOpen = firstResult?.appUserRoomConfig?.roomConfig?.isShowVideo() ?: true
                        // Falls back to an empty JSON array so the caller always receives
                        // parseable text.
                        val toShownVideoJsonStr = firstResult?.appUserRoomConfig?.roomConfig?.room_video_dev ?: "[]"
                        val abilities = firstResult?.spacePanelInfo?.abilities
                        // Instance ids of the abilities placed in the panel's "video" areas
                        val videoAreaInstanceIds = firstResult?.spacePanelInfo?.template?.areas?.filter { it.areaCode == "video" }?.let {
                            val list = arrayListOf<SpacePanelLayoutAbility>()
                            it.forEach { area ->
                                list.addAll(area.abilities ?: emptyList())
                            }
                            // Layout abilities expose instantId, which is later matched against
                            // the panel abilities' instanceId.
                            list.map { it.instantId }
                        }?.filter { !it.isNullOrEmpty() } ?: emptyList()

                        // For example, panel abilities with instanceIds a, b and c and video-area
                        // ids [b] keep only b's devId. Abilities with null or empty instanceIds
                        // are dropped first.
                        val videoDevIds = abilities?.filter { it.instanceId?.isNotEmpty() == true }?.filter { videoAreaInstanceIds.contains(it.instanceId) }?.map { it.devId }
                        val allVideoDevIds = arrayListOf<String>()
                        videoDevIds?.forEach {
                            // A device qualifies if either camera check returns true, and a
                            // missing camera service makes both checks false.
                            val isIpc = getIpcService()?.isIpcDevice(it) == true || getIpcService()?.hasIpcCapacity(it) == true
                            // Null or empty devIds are skipped. Panel order is kept, and
                            // duplicates are not removed.
                            if (!it.isNullOrEmpty() && isIpc) {
                                allVideoDevIds.add(it)
                            }
                        }
                        cont.resume(ResultInfo.VideoDevIdsResultInfo(isOpen, toShownVideoJsonStr, allVideoDevIds))
                    }
                }
            )
        }
    }
}
