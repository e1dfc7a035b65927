/*
 * Base for native views placed in a diff layer, holding the page and view ids and a swappable
 * wrapper context. The callback form of createView delegates to the one-argument createView and
 * then reports success. change and invoke only check getView(): they log, or send an internal
 * error to fail, when it is null. Lifecycle hooks are empty, and subclasses must supply
 * getNativeType.
 */
package com.zenlanex.smart.gzlminiapp.core.api.difflayer

import android.content.Context
import android.content.MutableContextWrapper
import android.view.View
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.bean.InvokeParams
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.calverex.android.universal.base.ITUNIChannelCallback
import com.calverex.android.universal.base.TUNIContext
import com.calverex.android.universal.base.TUNIResultUtil
import com.calverex.android.universal.base.ThingPluginResult
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError
import com.calverex.smart.plugin.tunidifflayermanager.core.bean.NativeViewConfig
import java.io.IOException

abstract class BaseDiffLayerView(private val ctx: TUNIContext) : IDiffLayerView,
    IDiffLayerPageLifecycle {

    var pageId: String? = null

    var viewId: String? = null

    /**
     * Cached application context, used as the wrapper's base when the TUNIContext carries no
     * context.
     */
    var appContext: Context? = ctx.context.applicationContext

    /**
     * The wrapper falls back to the application context when the TUNIContext has no context, and
     * its base can be swapped later through updateContext. Views read it as wrapperContext or
     * through getWrapperContext().
     */
    @get:JvmName("wrapperContextValue")
    protected val wrapperContext = MutableContextWrapper(ctx.context ?: appContext)

    fun getWrapperContext(): MutableContextWrapper = wrapperContext



    override fun createView(
        nativeApiData: Map<String, Any>?,
        createCallback: IDiffLayerViewCreateCallback?
    ): View? {
        val view = createView(nativeApiData)
        // Success is reported once createView returns, even when the returned view is null.
        createCallback?.onCreateViewSucceeded() // Callback done
        return view
    }


    /**
     * Nothing beyond a log line happens here when getView() is null; no props are applied in this
     * class.
     */
    override fun change(nativeApiData: Map<String, Any>?) {
        getView()
            ?: GZLLog.debug("DiffLayerView", "Your native view is null, skip changeProps()")
    }

    override fun getConfig(): NativeViewConfig {
        val config = NativeViewConfig()
        config.pageId = pageId
        config.nativeViewId = viewId
        return config
    }

    /**
     * Returns the "data" entry of nativeApiData when it is a map. In every other case it returns
     * an empty map: when nativeApiData is null, when the entry is missing or not a map, or when
     * reading it throws. For example, {"data": {"w": 10}} yields {"w": 10}, and {"data": "x"}
     * yields {}.
     */
    protected fun getParamsFormNativeApiData(nativeApiData: Map<String, Any>?): Map<String, Any> {
        var data: Map<String, Any>? = null
        try {
            if (null != nativeApiData && ((nativeApiData?.get("data")) is Map<*, *>)) {
                val obj = (nativeApiData?.get("data"))
                if (obj is Map<*, *>) {
                    data = obj as Map<String, Any>
                }
                if (data == null) {
                    data = emptyMap()
                }
            } else {
                data = emptyMap()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            data = emptyMap()
        }
        // data is assigned on every path above, so this assertion cannot fail.
        return data!!
    }

    /**
     * 跟当前View有关
     */
    @Throws(IOException::class)
    override fun invoke(
        invokeParams: InvokeParams,
        success: ITUNIChannelCallback<ThingPluginResult<Any>>?,
        fail: ITUNIChannelCallback<ThingPluginResult<Any>>?
    ) {
        // With no view, fail receives INTERNAL_ERROR; with a view, nothing is sent here and
        // success is left to subclasses.
        getView()
            ?: TUNIResultUtil.sendPluginErrorWithMsg(
                fail,
                TUNIPluginError.INTERNAL_ERROR,
                "Missing necessary view, an error may have occurred during call createView()"
            )
    }

    /**
     * native 生命周期，和 native view 是否创建，没关系
     */
    override fun onCreate() {
        // native 生命周期
    }

    override fun onStart() {
        // native 生命周期
    }

    override fun onResume() {
        // native 生命周期
    }

    override fun onPause() {
        // native 生命周期
    }

    override fun onStop() {
        // native 生命周期
    }

    override fun onDestroy() {
        // native 生命周期
    }

    /**
     * Swaps the wrapper's base, so views built on wrapperContext follow the new context; the
     * argument is passed through unchanged.
     */
    override fun updateContext(context: Context?) {//如果外部传入
        wrapperContext.setBaseContext(context)
    }

    abstract fun getNativeType(): Int
}
