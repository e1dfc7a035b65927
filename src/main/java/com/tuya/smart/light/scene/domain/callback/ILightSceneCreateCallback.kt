package com.tuya.smart.light.scene.domain.callback

/**
 * The answer of a light-scene create or edit call: the result (may be null), or the failure's
 * code and message.
 */
public interface ILightSceneCreateCallback<T> {

    fun onSuccess(result: T?)

    fun onFailure(code: String, error: String?)

}
