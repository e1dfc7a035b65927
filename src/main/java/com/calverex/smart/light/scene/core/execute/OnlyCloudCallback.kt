/*
 * Turns a cloud-only execution result into calls on an optional IResultCallback. It logs with the
 * id, then passes a success on as onSuccess and a failure as onError with the same code and
 * detail. The Boolean result value is ignored.
 */
package com.calverex.smart.light.scene.core.execute

import com.calverex.light.android.callback.IThingLightResultCallback
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.sdk.api.IResultCallback

/** 仅执行云端设备的回调实现 */
private class OnlyCloudCallback(
    private val id: String,
    private val callback: IResultCallback?
) : IThingLightResultCallback<Boolean> {
    override fun onSuccess(result: Boolean?) {
        L.i("[publish]---->", "executeOnlyCloud onSuccess $id")
        callback?.onSuccess()
    }

    override fun onFailure(code: String, detail: String) {
        L.e("[publish]---->", "executeOnlyCloud onFailure $code")
        callback?.onError(code, detail)
    }
}
