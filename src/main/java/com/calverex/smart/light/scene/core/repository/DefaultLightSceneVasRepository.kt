/*
 * Wraps the lighting SDK's callback-based value-added-service calls as suspend functions behind
 * LightSceneVasRepository. Every suspending method starts a single SDK or LightSceneVasManager
 * request inside suspendCoroutine, resumes with the success value and turns a failure into an
 * ErrorException thrown at the caller. The SDK has to invoke each callback exactly once: if it
 * never calls back, the coroutine stays suspended and cannot be cancelled, and a second resume
 * throws IllegalStateException. No state is kept between calls.
 */
package com.calverex.smart.light.scene.core.repository

import com.calverex.light.android.callback.IThingLightResultCallback
import com.calverex.light.android.scene.bean.ThingLightBizSupportBean
import com.calverex.light.android.scene.bean.ThingLightVasInfoBean
import com.calverex.light.android.scene.bean.ThingLightVasKeyPointBean
import com.calverex.sdk.scene.ThingLightSceneSdk
import com.calverex.smart.light.scene.api.bean.LightSceneVasUIBean
import com.calverex.smart.light.scene.api.exception.ErrorException
import com.calverex.smart.light.scene.api.repository.LightSceneVasRepository
import com.calverex.smart.light.scene.core.R
import com.calverex.smart.light.scene.core.data.LightSceneVasManager
import com.calverex.smart.sdk.ThingSdk
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class DefaultLightSceneVasRepository @Inject constructor() : LightSceneVasRepository {

    /**
     * Reads an integer resource, turns it into a string to use as the business id, and asks the
     * SDK about support for the "app_scene_lib" code with the value 3.
     */
    override suspend fun checkVasEnabled(): Boolean = suspendCoroutine { cont ->
        val bizId = ThingSdk.getApplication()
            .resources.getInteger(R.integer.sceneIntegerResId).toString()
        ThingLightSceneSdk.newLightVasManagerInstance().checkBizSupport(
            bizId, 3, "app_scene_lib",
            object : IThingLightResultCallback<ArrayList<ThingLightBizSupportBean?>?> {
                override fun onSuccess(thingLightSceneMusicBeans: ArrayList<ThingLightBizSupportBean?>?) {
                    // The result is true only if a non-null bean has bizCode "app_scene_lib" and
                    // isSupport set. For example, [null, ("x", true), ("app_scene_lib", false)]
                    // yields false, and a null or empty list also yields false.
                    val supported = thingLightSceneMusicBeans?.firstNotNullOfOrNull {
                        it?.takeIf { bean -> bean.bizCode == "app_scene_lib" && bean.isSupport }
                    } != null
                    cont.resume(supported)
                }

                override fun onFailure(code: String, detail: String) {
                    // The SDK's code and detail go into the exception, so the failure is thrown
                    // from checkVasEnabled and is not returned as false.
                    cont.resumeWithException(ErrorException(code, detail))
                }
            }
        )
    }

    /**
     * Delegates to the shared LightSceneVasManager instance and returns the UI bean its listener
     * delivers, unchanged.
     */
    override suspend fun getVasUiInfo(): LightSceneVasUIBean = suspendCoroutine { cont ->
        LightSceneVasManager.getInstance().requestSceneVas(
            object : LightSceneVasManager.SceneVasRequestListener {
                override fun onVasResult(resultBean: LightSceneVasUIBean) {
                    cont.resume(resultBean)
                }

                override fun onError(code: String?, message: String?) {
                    cont.resumeWithException(ErrorException(code, message))
                }
            }
        )
    }

    /**
     * roomId and vasCodes go to the SDK exactly as given, with no checks or splitting here.
     */
    override suspend fun getVasKeyPoints(
        roomId: Long,
        vasCodes: String,
    ): List<ThingLightVasKeyPointBean> = suspendCoroutine { cont ->
        ThingLightSceneSdk.newLightVasManagerInstance().getRoomVasKeyPoint(
            roomId, vasCodes,
            object : IThingLightResultCallback<ArrayList<ThingLightVasKeyPointBean>> {
                // A null list from the SDK becomes an empty list.
                override fun onSuccess(t: ArrayList<ThingLightVasKeyPointBean>?) {
                    cont.resume(t ?: emptyList())
                }

                override fun onFailure(code: String?, detail: String?) {
                    cont.resumeWithException(ErrorException(code, detail))
                }
            }
        )
    }

    /**
     * Does not suspend or call the network; it only flags the shared manager as initialized.
     */
    override suspend fun syncVasData() {
        LightSceneVasManager.getInstance().markVasInitialized()
    }

    override suspend fun getVasInfo(): ThingLightVasInfoBean = suspendCoroutine { cont ->
        LightSceneVasManager.getInstance().requestAiVasInfo(
            object : IThingLightResultCallback<ThingLightVasInfoBean?> {
                override fun onSuccess(t: ThingLightVasInfoBean?) {
                    // A null result becomes a new bean whose value is set to an empty
                    // VasInfoValue, so callers get that value object instead of a null bean.
                    val bean = t ?: ThingLightVasInfoBean().apply {
                        value = ThingLightVasInfoBean.VasInfoValue()
                    }
                    cont.resume(bean)
                }

                override fun onFailure(code: String?, detail: String?) {
                    cont.resumeWithException(ErrorException(code, detail))
                }
            }
        )
    }
}
