/*
 * Supplies a room's dimming scenes from locally cached room data, and fetches implicit groups,
 * abnormal device counts and abnormal-device retries through one DimmingBusiness instance. The
 * scene grouping is synchronous. The two queries suspend until their listener callbacks resume the
 * coroutine, while the retry is fire-and-forget and its failures are only logged.
 */
package com.calverex.smart.light.scene.core.repository

import com.calverex.smart.light.scene.api.bean.DimingScenesBean
import com.calverex.smart.light.scene.api.bean.DimmingType
import com.calverex.smart.light.scene.api.bean.LightSceneDetailBean
import com.calverex.smart.light.scene.api.bean.LightSceneImplicitGroup
import com.calverex.smart.light.scene.api.bean.LightSceneSubType
import com.calverex.smart.light.scene.api.repository.LightSceneDimmingRepository
import com.calverex.smart.light.scene.core.business.DimmingBusiness
import com.calverex.smart.light.scene.core.data.LightSceneDataManager
import javax.inject.Inject
import kotlin.coroutines.suspendCoroutine

class DefaultLightSceneDimmingRepository @Inject constructor() :
    LightSceneDimmingRepository {

    private val dimmingBusiness = DimmingBusiness()

    /**
     * Sorts the cached room's dimming scenes by subtype into one color scene, a white list and a
     * step list. It then derives the dimming types from which of those groups hold anything.
     */
    override fun getScenes(roomId: Long): DimingScenesBean {
        val roomData = LightSceneDataManager.getInstance().getRoomBean(roomId.toString())
        val dimmingTypes = mutableListOf<DimmingType>()
        val dimmingScenesBean = DimingScenesBean(dimmingTypes, null, null, null)
        val dimmingWhiteList: MutableList<LightSceneDetailBean> = mutableListOf()
        val dimmingStepList: MutableList<LightSceneDetailBean> = mutableListOf()
        // A null scene list leaves every group empty, so dimmingTypes ends up empty.
        val dimmingAllScenes = roomData.dimmingSceneList
        dimmingAllScenes?.forEach { scene ->
            when (scene.subType) {
                LightSceneSubType.COLOUR_VALUE -> {
                    // Only one color scene is kept. If several scenes have COLOUR_VALUE, the last
                    // one in list order wins.
                    dimmingScenesBean.dimingColorScene = scene
                }
                LightSceneSubType.TEMP_VALUE, LightSceneSubType.BRIGHT_VALUE -> {
                    dimmingWhiteList.add(scene)
                }
                LightSceneSubType.HUE_STEP_ADD, LightSceneSubType.HUE_STEP_REDUCE, LightSceneSubType.TEMP_STEP_ADD, LightSceneSubType.TEMP_STEP_REDUCE, LightSceneSubType.BRIGHT_STEP_ADD, LightSceneSubType.BRIGHT_STEP_REDUCE, LightSceneSubType.SATURATION_STEP_ADD, LightSceneSubType.SATURATION_STEP_REDUCE -> {
                    dimmingStepList.add(scene)
                }
                else -> {}
            }
        }
        dimmingScenesBean.dimingWhiteScene = dimmingWhiteList
        dimmingScenesBean.dimingStepScene = dimmingStepList
        // Types are added in the fixed order WHITE, COLOUR, STEPPER. For example, one TEMP_VALUE
        // scene plus one BRIGHT_STEP_ADD scene gives [WHITE, STEPPER].
        dimmingScenesBean.dimingWhiteScene?.also {
            if (it.isNotEmpty()) {
                dimmingTypes.add(DimmingType.WHITE)
            }

        }
        dimmingScenesBean.dimingColorScene?.also {
            dimmingTypes.add(DimmingType.COLOUR)

        }
        dimmingScenesBean.dimingStepScene?.also {
            if (it.isNotEmpty()) {
                dimmingTypes.add(DimmingType.STEPPER)
            }

        }
        dimmingScenesBean.dimmingTypes = dimmingTypes
        return dimmingScenesBean
    }



    /**
     * Suspends until ImplicitGroupCallback resumes it; the result is null when the request fails.
     */
    override suspend fun getImplicitGroups(roomId: Long): List<LightSceneImplicitGroup>? {
        return suspendCoroutine { continuation ->
            dimmingBusiness.queryImplicitGroups(roomId, ImplicitGroupCallback(continuation))
        }
    }

    override fun refreshWarning(roomId: Long) {
        dimmingBusiness.retryAbnormalDevices(roomId, RoomRetryCallback())
    }

    /**
     * Suspends until the count callback resumes it; failures resolve to 0 rather than throwing.
     */
    override suspend fun getWarningCount(roomId: Long): Int {
        return suspendCoroutine { continuation ->
            dimmingBusiness.queryAbnormalDeviceCount(
                roomId,
                AbnormalDeviceCountCallback(continuation)
            )
        }
    }

    companion object
}
