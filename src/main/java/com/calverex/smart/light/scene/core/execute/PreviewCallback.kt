/*
 * Passes a cloud scene preview result straight to an optional PreviewListener. The result bean
 * goes to onPreviewResult and an error code and message go to onFailure. When no listener is set,
 * both outcomes are dropped.
 */
package com.calverex.smart.light.scene.core.execute

import com.calverex.light.android.callback.IThingLightResultCallback
import com.calverex.light.android.scene.bean.ThingLightScenePreviewResultBean
import com.calverex.smart.light.scene.core.execute.LightSceneExecutor.PreviewListener

/**
 * 云端预览结果回调
 */
internal class PreviewCallback(
    private val listener: PreviewListener?,
) : IThingLightResultCallback<ThingLightScenePreviewResultBean> {
    override fun onSuccess(result: ThingLightScenePreviewResultBean) {
        listener?.onPreviewResult(result)
    }

    override fun onFailure(errorCode: String, errorMessage: String) {
        listener?.onFailure(errorCode, errorMessage)
    }

}
