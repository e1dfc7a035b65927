/*
 * Routing arguments: a required tag, an optional index and parameter map, and an isFromRn flag
 * that defaults to false.
 */
package com.calverex.smart.scene.edit.plug.api.action.bean

data class ExternalSceneActionRouter(
    val routerTag: String,
    val index: Int? = null,
    val param: Map<String, Any>? = null,
    val isFromRn: Boolean = false,
)
