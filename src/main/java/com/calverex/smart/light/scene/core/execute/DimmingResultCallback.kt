/*
 * Reports the result of a cloud dimming command to an optional listener. On failure it also sends
 * the same dp map, for the same id, through the executor's local dimming path, so the change is
 * still tried locally.
 */
package com.calverex.smart.light.scene.core.execute

import com.calverex.light.android.callback.IThingLightResultCallback
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.light.scene.core.execute.LightSceneExecutor.ExecuteListener

private class DimmingResultCallback(
    private val sceneId: String,
    private val listener: ExecuteListener?,
    private val dpMap: MutableMap<String, Any>?,
    private val id: String
) : IThingLightResultCallback<Boolean> {
    override fun onSuccess(result: Boolean?) {
        L.i("[publish]---->", "executeOnlyCloud onSuccess $sceneId")
        listener?.onSuccess()
    }

    override fun onFailure(code: String, detail: String) {
        L.e("[publish]---->", "executeOnlyCloud onFailure $code")
        listener?.onFailure(code,detail)
        // Runs after the listener has been told of the cloud failure, so the listener sees the
        // cloud error code even though a local retry follows.
        LightSceneExecutor.invokeOnlyLocalDimming(dpMap as HashMap<String, Any>, id)
    }

}
