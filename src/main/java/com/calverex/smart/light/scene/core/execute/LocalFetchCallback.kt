/*
 * Receives a scene detail loaded from local data, the fallback used after a cloud fetch fails. On
 * success the detail and mode go to the executor's scene handler. On failure only a tracking event
 * with the mode is recorded, and no scene runs.
 */
package com.calverex.smart.light.scene.core.execute

import com.calverex.smart.light.scene.api.bean.LightSceneDetailBean
import com.calverex.smart.light.scene.api.utils.LightSceneExecuteTrackUtil
import com.calverex.smart.light.scene.core.data.LightSceneDataManager

/** 本地拉取详情的回调 */
private class LocalFetchCallback(private val mode: Int) :
    LightSceneDataManager.SceneDataListener<LightSceneDetailBean> {
    override fun onSuccess(data: LightSceneDetailBean?) {
        LightSceneExecutor.invokeHandleSceneDetail(data, mode)
    }

    override fun onFailure(errorCode: String?, error: String?) {
        LightSceneExecuteTrackUtil.trackSceneEvent("thing_tRCN76hUIUImo9jfS1ZnLr0OhkmzqbKE", mode, 0, 0)
    }
}
