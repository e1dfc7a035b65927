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
     * The biz id comes from an integer resource, turned into its decimal string before the support
     * check.
     */
    override suspend fun checkAppSceneLibSupport(): Boolean = suspendCoroutine { cont ->
        val bizId = ThingSdk.getApplication()
            .resources.getInteger(R.integer.sceneIntegerResId).toString()
        ThingLightSceneSdk.newLightVasManagerInstance().checkBizSupport(
            bizId, 3, "app_scene_lib",
            object : IThingLightResultCallback<ArrayList<ThingLightBizSupportBean?>?> {
                override fun onSuccess(thingLightSceneMusicBeans: ArrayList<ThingLightBizSupportBean?>?) {
                    // Only a non-null entry whose bizCode is "app_scene_lib" and that reports
                    // support makes this true; a null list, an empty list or only other codes give
                    // false.
                    val supported = thingLightSceneMusicBeans?.firstNotNullOfOrNull {
                        it?.takeIf { bean -> bean.bizCode == "app_scene_lib" && bean.isSupport }
                    } != null
                    cont.resume(supported)
                }

                // Failures are rethrown to the suspended caller as ErrorException with the SDK
                // code and detail.
                override fun onFailure(code: String, detail: String) {
                    cont.resumeWithException(ErrorException(code, detail))
                }
            }
        )
    }

    override suspend fun getLightSceneVasInfo(): LightSceneVasUIBean = suspendCoroutine { cont ->
        LightSceneVasManager.getInstance().requestSceneVas(
            object : IThingLightResultCallback<LightSceneVasUIBean> {
                override fun onSuccess(t: LightSceneVasUIBean) {
                    cont.resume(t)
                }

                override fun onFailure(code: String?, detail: String?) {
                    cont.resumeWithException(ErrorException(code, detail))
                }
            }
        )
    }

    override suspend fun getLightVasKeyPoint(
        roomId: Long,
        vasCodes: String,
    ): List<ThingLightVasKeyPointBean>? = suspendCoroutine { cont ->
        ThingLightSceneSdk.newLightVasManagerInstance().getRoomVasKeyPoint(
            roomId, vasCodes,
            object : IThingLightResultCallback<ArrayList<ThingLightVasKeyPointBean>> {
                // A null list from the SDK is passed through as null, which the nullable return
                // type allows.
                override fun onSuccess(t: ArrayList<ThingLightVasKeyPointBean>?) {
                    cont.resume(t)
                }

                override fun onFailure(code: String?, detail: String?) {
                    cont.resumeWithException(ErrorException(code, detail))
                }
            }
        )
    }

    /**
     * Only marks the manager as initialized; no network request is made here.
     */
    override suspend fun syncVasData() {
        LightSceneVasManager.getInstance().markVasInitialized()
    }

    override suspend fun getLightSceneAIVasSupport(): ThingLightVasInfoBean = suspendCoroutine { cont ->
        LightSceneVasManager.getInstance().requestAiVasInfo(
            object : IThingLightResultCallback<ThingLightVasInfoBean?> {
                override fun onSuccess(t: ThingLightVasInfoBean?) {
                    // A null result is replaced by an empty bean whose value is set, so callers
                    // can read value without a null check.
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
