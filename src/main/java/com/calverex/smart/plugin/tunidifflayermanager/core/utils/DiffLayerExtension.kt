package com.calverex.smart.plugin.tunidifflayermanager.core.utils

import com.calverex.android.universal.base.TUNIContext
import com.calverex.android.universal.base.TUNIEventBus
import com.calverex.smart.plugin.tunidifflayermanager.bean.NativeUploadData
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.BaseDiffLayerView

/**
 * Sends a diff-layer view's event up to its mini app: the diff-layer plug-in's event
 * (TUNIDiffLayerManager.onNativeEvent) with the view's page and id, the event's name and its data.
 */
fun sendDiffLayerEvent(view: BaseDiffLayerView, context: TUNIContext?, eventName: String, params: Map<String, Any?>?) {
    val data = NativeUploadData()
    data.pageId = view.pageId
    data.nativeViewId = view.viewId
    data.eventName = eventName
    data.data = params
    TUNIEventBus.postData(context, "TUNIDiffLayerManager.onNativeEvent", data)
}

/** [sendDiffLayerEvent] for this view, under the name its Java callers use. */
fun BaseDiffLayerView.e(context: TUNIContext?, eventName: String, params: Map<String, Any?>?) {
    sendDiffLayerEvent(this, context, eventName, params)
}

/** An event with no data from this view to its mini app. */
fun BaseDiffLayerView.sendEvent(context: TUNIContext?, eventName: String) {
    sendDiffLayerEvent(this, context, eventName, null)
}

/** An event with its data from this view to its mini app. */
fun BaseDiffLayerView.sendEventWithData(context: TUNIContext?, eventName: String, data: Map<String, Any?>?) {
    sendDiffLayerEvent(this, context, eventName, data)
}
