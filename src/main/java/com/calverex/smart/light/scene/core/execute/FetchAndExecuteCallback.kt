/*
 * Handles a cloud fetch of a scene's detail. On success the detail, which may be null, goes with
 * the execution mode to the executor's scene handler. On failure the same scene id is loaded again
 * from local data, and the supplied LocalFetchCallback takes that result.
 */
package com.calverex.smart.light.scene.core.execute

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.light.scene.api.bean.LightSceneDetailBean
import com.calverex.smart.light.scene.core.data.LightSceneDataManager

/** 拉取详情 并执行的回调 */
private class FetchAndExecuteCallback(
    private val mode: Int,
    private val sceneId: String,
    private val localFetchCallback: LocalFetchCallback,
) : LightSceneDataManager.SceneDataListener<LightSceneDetailBean> {
    override fun onSuccess(data: LightSceneDetailBean?) {
        LightSceneExecutor.invokeHandleSceneDetail(data, mode)
    }

    override fun onFailure(errorCode: String?, error: String?) {
        L.e(
            "[publish]---->",
            "getLightSceneDetailCloud onFailure: $errorCode, $error reGetLocal "
        )
        // 云端获取失败，改为本地获取
        LightSceneDataManager.getInstance().loadDetail(sceneId, localFetchCallback)
    }
}
