/*
 * Carries optional extra info for a scene log route, defaulting to null.
 */
package com.calverex.smart.scene.list.plug.api.log.bean

data class SceneLogRouter(
    val extraInfo: Map<String, Any?>? = null
)
