/*
 * Runs after a cloud scene execution. Each outcome records a tracking event for the scene id and
 * then runs the supplementary actions through the executor.
 */
package com.calverex.smart.light.scene.core.execute

import com.calverex.light.android.scene.bean.ThingLightSceneActionBean
import com.calverex.smart.light.scene.api.utils.LightSceneExecuteTrackUtil
import com.calverex.smart.sdk.api.IResultCallback

/** 云端执行场景后的回调：上报结果并执行补充动作 */
private class SceneSupplementCallback(
    private val sceneId: Int?,
    private val actions: List<ThingLightSceneActionBean>
) :
    IResultCallback {
    override fun onError(code: String?, error: String?) {
        LightSceneExecuteTrackUtil.trackSceneEvent("thing_tRCN76hUIUImo9jfS1ZnLr0OhkmzqbKE", sceneId, 1, 0)
        // The true flag tells the executor that the cloud run failed; onSuccess passes false.
        // Either way the supplementary actions still run.
        LightSceneExecutor.invokeSupplementActions(actions, true)
    }

    override fun onSuccess() {
        LightSceneExecuteTrackUtil.trackSceneEvent("thing_reI2KyjMECp8A2oYz2L7o9lCPAFjGmpO", sceneId, 1, null)
        LightSceneExecutor.invokeSupplementActions(actions, false)
    }
}
