package com.calverex.smart.scene.edit.plug.api.servicehook

/**
 * What a scene plug-in answers to a hook: whether it handled the call (success) and, for hooks that
 * hand something back, what it handed back (data). A hook that the plug-in leaves alone answers
 * UNPROCESSED, the same object as NOT_HANDLED, so that callers fall back to the built-in flow.
 */
class PlugSceneResponse<T>(private val success: Boolean, val data: T? = null) {

    constructor(data: T) : this(true, data)

    fun isSuccess(): Boolean = success

    companion object {
        @JvmField
        val PROCESSED: PlugSceneResponse<Boolean> = PlugSceneResponse(true, true)

        @JvmField
        val SUCCESS: PlugSceneResponse<Boolean> = PROCESSED

        @JvmField
        val UNPROCESSED: PlugSceneResponse<Boolean> = PlugSceneResponse(false, false)

        @JvmField
        val NOT_HANDLED: PlugSceneResponse<Boolean> = UNPROCESSED
    }
}
