/*
 * Callback-style counterpart of the editor repository. The helper answer wraps each SDK call: it
 * turns the typed result into a Boolean for the screen's ILightSceneCallback and passes failures
 * through unchanged. Every cloud call uses the current family id from LightSceneUtil.
 */
package com.calverex.smart.light.scene.core.repository

import com.calverex.light.android.callback.IThingLightResultCallback
import com.calverex.light.android.scene.bean.ThingLightSceneBatchDeleteResult
import com.calverex.light.android.scene.bean.ThingLightSceneBean
import com.calverex.sdk.scene.ThingLightSceneSdk
import com.calverex.smart.light.scene.api.bean.LightSceneDetailBean
import com.calverex.smart.light.scene.api.bean.LightSceneRoomBean
import com.calverex.smart.light.scene.api.callback.ILightSceneCallback
import com.calverex.smart.light.scene.api.utils.LightSceneUtil
import com.calverex.smart.light.scene.core.data.LightSceneDataManager

/**
 * The light-scene sort screen's data: the rooms with their scenes as [LightSceneDataManager] keeps
 * them, and through the light-scene SDK in the current home whether a scene is bound to a schedule,
 * its delete, and a room's new scene order.
 */
class LightSceneSortRepositoryImpl {

    /**
     * A null room list from the data manager becomes an empty list, so callers need not check for
     * null.
     */
    fun getRooms(): List<LightSceneRoomBean> = LightSceneDataManager.getInstance().roomList ?: emptyList()

    /**
     * Reports true only when a detail comes back and is schedule-bound; a null detail reports
     * false.
     */
    fun checkBind(bean: LightSceneDetailBean, callback: ILightSceneCallback<Boolean>) {
        ThingLightSceneSdk.getThingLightSceneManagerInstance().getLightSceneDetail(
            LightSceneUtil.getCurrentFamilyId(), bean.id, answer(callback) { it?.isScheduleBound() == true })
    }

    /**
     * Success always reports true, whatever the batch result holds.
     */
    fun deleteScene(bean: LightSceneDetailBean, callback: ILightSceneCallback<Boolean>) {
        ThingLightSceneSdk.getThingLightSceneManagerInstance().deleteLightScenes(
            LightSceneUtil.getCurrentFamilyId(), listOf(bean.id),
            answer<ThingLightSceneBatchDeleteResult>(callback) { true })
    }

    fun sortRoom(room: LightSceneRoomBean, callback: ILightSceneCallback<Boolean>) {
        // The new order is the room's scene ids in list order. A scene without an id is dropped,
        // and a null list sends an empty order; for example, scenes a, one without id, and c send
        // [a, c].
        ThingLightSceneSdk.getThingLightSceneManagerInstance().sortLightScene(
            LightSceneUtil.getCurrentFamilyId(), room.roomBean.roomId.toString(),
            room.sceneList.orEmpty().mapNotNull { it.id },
            answer<ArrayList<ThingLightSceneBean>>(callback) { true })
    }

    private fun <T> answer(callback: ILightSceneCallback<Boolean>, map: (T?) -> Boolean) =
        object : IThingLightResultCallback<T> {
            override fun onSuccess(result: T?) {
                callback.onSuccess(map(result))
            }

            override fun onFailure(errorCode: String?, errorMessage: String?) {
                callback.onFailure(errorCode, errorMessage)
            }
        }
}
