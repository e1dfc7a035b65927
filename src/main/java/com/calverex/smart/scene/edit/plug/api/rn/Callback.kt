package com.calverex.smart.scene.edit.plug.api.rn

/**
 * The answer of a scene plug-in's page route, in the form of a React Native callback pair: what
 * the page hands back on success, or on failure.
 */
interface Callback {

    fun onSuccess(vararg args: Any)

    fun onFailure(vararg args: Any)
}
