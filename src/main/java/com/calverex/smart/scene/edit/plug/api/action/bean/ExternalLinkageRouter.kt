package com.calverex.smart.scene.edit.plug.api.action.bean

/**
 * Routes a linkage action that a plug-in's linkage container handles, in the form of
 * ExternalSceneActionRouter: the action's tag, the index of the action being edited (null when one
 * is added) and whether the call comes from React Native.
 */
data class ExternalLinkageRouter(
    val routerTag: String,
    val index: Int? = null,
    val isFromRn: Boolean = false,
)
