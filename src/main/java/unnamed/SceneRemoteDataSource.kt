/*
 * Turns the light-scene screen's requests into calls on the SDK's light-scene manager, on
 * LightSceneDataManager for saving, or on a coroutine that loads the rooms. It adapts each answer
 * to ILightSceneCreateCallback. The callback helper maps each success value through a lambda and
 * passes failures on, replacing a null error code with an empty string. Most calls use the current
 * family id from LightSceneUtil; saveScene and isSceneExists use the homeId they are given. The
 * class keeps no state of its own.
 */
package unnamed

import com.calverex.light.android.callback.IThingLightResultCallback
import com.calverex.light.android.scene.bean.ThingLightAreaBean
import com.calverex.light.android.scene.bean.ThingLightSceneBatchDeleteResult
import com.calverex.light.android.scene.bean.ThingLightSceneBean
import com.calverex.light.android.scene.bean.ThingLightScenePreviewResultBean
import com.calverex.light.android.scene.bean.ThingLightSceneSituationBean
import com.calverex.light.android.scene.enums.ThingLightScenePreviewType
import com.calverex.light.android.scene.enums.ThingLightSceneType
import com.calverex.sdk.scene.ThingLightSceneSdk
import com.calverex.sdk.scene.utils.LightSceneTransformBean
import com.calverex.smart.home.sdk.bean.scene.LightingScenePreviewBean
import com.calverex.smart.light.scene.api.exception.ErrorException
import com.calverex.smart.light.scene.api.utils.LightSceneUtil
import com.calverex.smart.light.scene.core.data.LightSceneDataManager
import com.calverex.smart.light.scene.core.repository.loadRoomList
import com.tuya.smart.light.scene.data.bean.LightSmartSceneBean
import com.tuya.smart.light.scene.domain.callback.ILightSceneCreateCallback
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * The light-scene create screen's cloud calls, through the light-scene SDK for the current home.
 * A scene is named by its code.
 */
class SceneRemoteDataSource {

    /**
     * This is a getter, so each use asks the SDK for the manager again rather than holding one
     * instance.
     */
    private val manager get() = ThingLightSceneSdk.getThingLightSceneManagerInstance()

    /**
     * T is the SDK's result type and R the screen's. map receives a result that may be null, and
     * whatever it returns, null included, goes to onSuccess as it is.
     */
    private fun <T, R> callback(callback: ILightSceneCreateCallback<R>, map: (T?) -> R?) =
        object : IThingLightResultCallback<T> {
            override fun onSuccess(result: T?) {
                callback.onSuccess(map(result))
            }

            override fun onFailure(errorCode: String?, errorMessage: String?) {
                callback.onFailure(errorCode ?: "", errorMessage)
            }
        }

    /** The home's rooms, each with the lights (devices and groups) that it holds. */
    fun getRooms(callback: ILightSceneCreateCallback<ArrayList<ThingLightAreaBean>>) {
        // Each call creates a new MainScope, so the coroutine runs on the main dispatcher and both
        // callback paths run on the main thread.
        MainScope().launch {
            try {
                // Copies the loaded room list into a new ArrayList, because the callback's type
                // requires one.
                callback.onSuccess(ArrayList(loadRoomList(LightSceneUtil.getCurrentFamilyId())))
            } catch (e: ErrorException) {
                // An ErrorException becomes a failure carrying its code, with an empty string in
                // place of a null code.
                callback.onFailure(e.errorCode ?: "", e.errorMsg)
            }
        }
    }

    fun getSceneByCode(code: String?, callback: ILightSceneCreateCallback<LightSmartSceneBean>) {
        manager.getLightSceneDetail(
            LightSceneUtil.getCurrentFamilyId(), code,
            callback<ThingLightSceneBean, LightSmartSceneBean>(callback) { it?.let { LightSmartSceneBean(it) } }
        )
    }

    /** The situations (built-in light effects) that a device offers. */
    fun getSituations(devId: String?, callback: ILightSceneCreateCallback<List<ThingLightSceneSituationBean>>) {
        manager.getLightSceneSituationList(
            LightSceneUtil.getCurrentFamilyId(), devId,
            callback<ArrayList<ThingLightSceneSituationBean>, List<ThingLightSceneSituationBean>>(callback) { it }
        )
    }

    /** Creates the scene when it has no id yet (as a custom scene unless it has a type), else edits it. */
    fun saveScene(homeId: Long, bean: LightSmartSceneBean, callback: ILightSceneCreateCallback<ThingLightSceneBean>) {
        val listener = object : LightSceneDataManager.SceneDataListener<ThingLightSceneBean> {
            override fun onSuccess(result: ThingLightSceneBean?) {
                callback.onSuccess(result)
            }

            override fun onFailure(errorCode: String?, errorMsg: String?) {
                callback.onFailure(errorCode ?: "", errorMsg)
            }
        }
        // A sceneType of 0 is treated as unset and saved as Custom's value; any other value, for
        // example 3, is kept as it is.
        val sceneType = if (bean.sceneType == 0) ThingLightSceneType.Custom.value else bean.sceneType
        // A null or empty id means the scene is new. Editing passes only the name, type,
        // background, id, region, actions and conditions, so sort, icon and clickIcon are sent
        // only when creating.
        if (bean.id.isNullOrEmpty()) {
            LightSceneDataManager.getInstance().createScene(
                homeId, bean.name, sceneType, bean.background, bean.icon, bean.actions,
                bean.conditions, bean.sort, bean.parentRegionId, bean.clickIcon, listener
            )
        } else {
            LightSceneDataManager.getInstance().editScene(
                homeId,
                LightSceneTransformBean.createLightSceneBean(
                    bean.name, sceneType, bean.background, bean.id, bean.parentRegionId,
                    bean.actions, bean.conditions
                ),
                listener
            )
        }
    }

    /** Whether the scene is bound to a schedule, so that deleting it takes the schedule too. */
    fun isSceneExists(homeId: Long, code: String?, callback: ILightSceneCreateCallback<Boolean?>) {
        // Uses the given homeId; a null detail yields false, so the callback never receives null
        // from this mapping.
        manager.getLightSceneDetail(homeId, code, callback<ThingLightSceneBean, Boolean?>(callback) {
            it?.isScheduleBound() == true
        })
    }

    fun deleteScene(code: String?, callback: ILightSceneCreateCallback<Boolean>) {
        // The single code goes in a one-element list, and any success reports true whatever the
        // batch result holds.
        manager.deleteLightScenes(
            LightSceneUtil.getCurrentFamilyId(), listOf(code),
            callback<ThingLightSceneBatchDeleteResult, Boolean>(callback) { true }
        )
    }

    /** Runs the actions on the lights without saving them; the bean's type picks the preview mode. */
    fun previewScene(bean: LightingScenePreviewBean, callback: ILightSceneCreateCallback<ThingLightScenePreviewResultBean?>) {
        // Finds the enum entry whose value equals bean.type; a type that matches no entry falls
        // back to Muti.
        val type = ThingLightScenePreviewType.values().firstOrNull { it.value == bean.type }
            ?: ThingLightScenePreviewType.Muti
        manager.previewLightScene(
            LightSceneUtil.getCurrentFamilyId(), bean.actions, bean.parentRegionId, type,
            callback<ThingLightScenePreviewResultBean, ThingLightScenePreviewResultBean?>(callback) { it }
        )
    }
}
