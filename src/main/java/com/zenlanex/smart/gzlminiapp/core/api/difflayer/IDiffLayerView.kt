package com.zenlanex.smart.gzlminiapp.core.api.difflayer

import android.content.Context
import android.view.View
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.bean.InvokeParams
import com.calverex.android.universal.base.ITUNIChannelCallback
import com.calverex.android.universal.base.ThingPluginResult
import com.calverex.smart.plugin.tunidifflayermanager.core.bean.NativeViewConfig

/**
 * A native view that a mini app's page lays under its web layer (the "diff layer"): created,
 * changed and called from the page's native API data, and told the page's life cycle.
 */
interface IDiffLayerView {
    fun createView(nativeApiData: Map<String, Any>?): View?

    fun createView(nativeApiData: Map<String, Any>?, createCallback: IDiffLayerViewCreateCallback?): View?

    fun getView(): View?

    fun change(nativeApiData: Map<String, Any>?)

    fun getConfig(): NativeViewConfig

    fun invoke(
        invokeParams: InvokeParams,
        success: ITUNIChannelCallback<ThingPluginResult<Any>>?,
        fail: ITUNIChannelCallback<ThingPluginResult<Any>>?
    )

    fun updateContext(context: Context?)
}
