/*
 * Result contract for a sort request: success with a nullable Boolean, or failure with a code and
 * optional detail.
 */
package com.tuya.smart.light.scene.domain.callback

public interface ILightSceneSortCallback {

    fun onSuccess(result: Boolean?)

    fun onFailure(code: String, detail: String?)

}
