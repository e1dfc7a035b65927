package com.calverex.smart.plugin.tunidifflayermanager.core.utils

import android.content.Context
import com.calverex.android.universal.base.TUNIContext
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.BaseDiffLayerView

/** The mini app that a diff-layer view belongs to: the context's id. */
fun TUNIContext.getAppId(): String = id ?: ""

/** The extra id under which the mini app's resources lie (the context's extras, as the web view reads them). */
fun TUNIContext.getBasePath(): String = extras?.getString("extraId", "") ?: ""

/**
 * What the diff-layer service's compareVersions takes first to resolve a colour: the mini app
 * (its theme), the context's id.
 */
fun getCurrentVersion(context: TUNIContext): String = context.getAppId()

/** Page units to pixels for a diff-layer view: the screen's density. */
fun getScaleRatio(context: Context): Double = context.resources.displayMetrics.density.toDouble()

/** [sendDiffLayerEvent] under the name the map view calls it by. */
fun sendEvent(view: BaseDiffLayerView, context: TUNIContext?, eventName: String, params: Map<String, Any?>?) {
    sendDiffLayerEvent(view, context, eventName, params)
}

/** [sendDiffLayerEvent] under the short name the IPC view calls it by. */
@Suppress("UNCHECKED_CAST")
fun e(view: BaseDiffLayerView, context: TUNIContext?, eventName: String, params: Map<out String?, Any?>?) {
    sendDiffLayerEvent(view, context, eventName, params as Map<String, Any?>?)
}
