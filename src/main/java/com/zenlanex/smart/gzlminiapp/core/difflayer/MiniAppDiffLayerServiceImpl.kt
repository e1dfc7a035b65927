/*
 * Handles diff-layer requests for mini apps by finding the page manager for a mini app id and an
 * optional extra id, then acting on one of its pages or views. onBundleReceived sets a page's
 * touch event dispatcher from a bundle flag. invokePlugin may run on any thread, but it posts the
 * call to the main thread, where invokeOnView finds the target view again and forwards the
 * parameters. compareVersions turns a CSS-like colour string into a colour int using
 * resolveColorString, which returns a hex string that Color.parseColor can read. The logging
 * methods all pass through to the Tag instance.
 */
package com.zenlanex.smart.gzlminiapp.core.difflayer

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.annotation.AnyThread
import androidx.annotation.MainThread
import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.AbsMiniAppDiffLayerService
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.bean.InvokeParams
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.theme.AppThemeUtil
import com.zenlanex.smart.gzlminiapp.core.utils.GZLColorUtil
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import com.calverex.android.universal.base.ITUNIChannelCallback
import com.calverex.android.universal.base.ThingPluginResult
import com.calverex.smart.thingmodule_annotation.ThingService
import java.util.Locale

@ThingService
class MiniAppDiffLayerServiceImpl : AbsMiniAppDiffLayerService(), Loggable {

    /**
     * Every Loggable method below passes through to this Tag, so log level checks and output
     * depend on it alone.
     */
    private val tag = Tag("MiniAppDiffLayerService")

    override val tag2: String get() = tag.tag2
    /**
     * Lazy, so the main-thread Handler is only made on the first invokePlugin call.
     */
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    override fun debug(message: String) {
        tag.debug(message)
    }

    override fun warn(message: String) {
        tag.warn(message)
    }

    override fun info(message: String) {
        tag.info(message)
    }

    override fun errorWithException(ex: Exception, message: String) {
        tag.errorWithException(ex, message)
    }

    override fun errorMessage(message: String) {
        tag.errorMessage(message)
    }

    override fun verbose(message: String) {
        tag.verbose(message)
    }

    override fun isLoggable(logType: LogType): Boolean {
        return tag.isLoggable(logType)
    }

    override fun onBundleReceived(bundle: Bundle) {
        val disabled = bundle.getBoolean("disabled", false)
        val pageId = bundle.getString("pageId")
        val miniAppId = bundle.getString("miniAppId", null)
        val extraId = bundle.getString("extraId", null)
        if (isLoggable(LogType.D)) {
            debug("disableNativeHit => $disabled pageId => $pageId")
        }
        // Both ids are needed to find the page, and the empty check on pageId is also what makes
        // the later pageId!! safe.
        if (TextUtils.isEmpty(miniAppId) || TextUtils.isEmpty(pageId)) {
            return
        }
        val manager = DiffLayerBasicEventHandler.sharedInstance.findPageManager(miniAppId, extraId)
        // The manager is used only if its own mini app id matches the bundle's id, so a lookup
        // that returns a manager for another app has no effect.
        if (manager == null || miniAppId == null || miniAppId != manager.getMiniAppId()) {
            return
        }
        val dispatcher = manager.getTouchEventDispatcher(pageId!!)
        if (dispatcher != null) {
            dispatcher.setEnabled(disabled)
        }
    }

    @AnyThread
    override fun invokePlugin(
        params: InvokeParams,
        bundle: Bundle,
        success: ITUNIChannelCallback<ThingPluginResult<Any>>?,
        fail: ITUNIChannelCallback<ThingPluginResult<Any>>?
    ) {
        // JSON serialisation of params only happens when debug logging is on.
        if (isLoggable(LogType.D)) {
            debug("invoke: " + JSON.toJSONString(params))
        }
        val miniAppId = bundle.getString("miniAppId", null)
        val extraId = bundle.getString("extraId", null)
        // A missing or empty mini app id returns at once and calls neither the success nor the
        // fail callback.
        if (miniAppId == null || miniAppId.isEmpty()) {
            return
        }
        // The view lookup and the invocation run later on the main thread, so the manager and view
        // are read as they are when the posted block runs.
        mainHandler.post { invokeOnView(miniAppId, extraId, params, success, fail) }
    }

    @MainThread
    private fun invokeOnView(
        miniAppId: String,
        extraId: String?,
        params: InvokeParams,
        success: ITUNIChannelCallback<ThingPluginResult<Any>>?,
        fail: ITUNIChannelCallback<ThingPluginResult<Any>>?
    ) {
        val manager = DiffLayerBasicEventHandler.sharedInstance.findPageManager(miniAppId, extraId)
        // The manager is looked up again here instead of being passed in, because the page may
        // have changed between posting and running.
        if (manager == null || miniAppId != manager.getMiniAppId()) {
            return
        }
        val id = params.id
        val pageId = params.pageId
        val view = manager.getView(id, pageId)
        // If no view matches id and pageId, nothing happens and neither callback is called.
        if (view != null) {
            try {
                view.invoke(params, success, fail)
            } catch (e: Exception) {
                if (isLoggable(LogType.E)) {
                    errorWithException(e, "invoke error: " + e.message)
                }
            }
        }
    }

    /**
     * A colour string's value for the mini app (the service's compareVersions, as the diff-layer
     * views call it). -1 is the fallback for unparseable input. As a colour int it is the same
     * value as opaque white.
     */
    override fun compareVersions(miniAppId: String, color: String): Int {
        return try {
            // An empty string resolves to the default #FF000000, so it parses as opaque black and
            // does not fall back to -1.
            Color.parseColor(resolveColorString(miniAppId, color))
        } catch (e: Exception) {
            e.printStackTrace()
            -1
        }
    }

    /**
     * Any branch that cannot resolve the input leaves defaultColor in place; the result still has
     * to pass Color.parseColor in the caller.
     */
    private fun resolveColorString(miniAppId: String, colorStr: String, defaultColor: String = "#FF000000"): String {
        var lastColor = defaultColor
        if (!TextUtils.isEmpty(colorStr)) {
            // Theme variables are looked up by the raw string, before lowercasing, and a null or
            // failed lookup keeps the default.
            if (colorStr.startsWith("--app-")) {
                try {
                    val colorValues =
                        GZLColorUtil.parseColor(miniAppId, AppThemeUtil.getThemeColor(miniAppId, colorStr).toString())
                    lastColor = colorValues ?: lastColor
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                // Lowercasing first means that, for example, "#ABC" and " RED " are matched as
                // "#abc" and "red".
                val lowColorStr = normalizeColor(colorStr)
                if (lowColorStr == "initial") {
                    lastColor = "#FF000000"
                } else if (lowColorStr.startsWith("#")) {
                    lastColor = expandHexColor(lowColorStr)
                } else if (lowColorStr.startsWith("rgb") || lowColorStr.startsWith("rgba")) {
                    lastColor = GZLColorUtil.parseRGBAColor(lowColorStr)
                } else if (lowColorStr.startsWith("hsl") || lowColorStr.startsWith("hsla")) {
                    lastColor = GZLColorUtil.parseHSLAColor(lowColorStr)
                } else {
                    // named colors fall back to the default when unknown
                    val namedColor: String? = GZLColorUtil.colorNameMap[lowColorStr]
                    if (namedColor != null) {
                        lastColor = namedColor
                    }
                }
            }
        }
        return lastColor
    }

    private fun normalizeColor(colorStr: String): String {
        // Trimming removes every leading and trailing char at or below a space, which includes
        // control characters, not only spaces.
        return colorStr.lowercase(Locale.getDefault()).trim { it <= ' ' }
    }

    /**
     * Rewrites hex shorthand and trailing-alpha forms into the #rrggbb or #aarrggbb layout that
     * Color.parseColor reads.
     */
    private fun expandHexColor(colorStr: String): String {
        val colorBuilder = StringBuilder()
        val hexColorArray = colorStr.toCharArray()
        val size = hexColorArray.size
        when (size) {
            // For example, "#abc" becomes "#aabbcc". With size 5, "#abcd" becomes "#aabbcc" first,
            // and then two 'd' chars are added after '#' to give "#ddaabbcc".
            5, 4 -> {
                val r = hexColorArray[1]
                val g = hexColorArray[2]
                val b = hexColorArray[3]
                colorBuilder.append(hexColorArray[0]).append(r).append(r).append(g).append(g).append(b).append(b)
                if (size == 5) {
                    // #rgba => #aarrggbb
                    val a = hexColorArray[4]
                    colorBuilder.insert(1, a)
                    colorBuilder.insert(1, a)
                }
                return colorBuilder.toString()
            }
            9 -> {
                // #rrggbbaa => #aarrggbb
                colorBuilder.append(colorStr)
                val a = hexColorArray[size - 1]
                val rg = hexColorArray[size - 2]
                // With "#11223344", a and rg are both '4'. The delete leaves "#112233", and the
                // two inserts at index 1 give "#44112233".
                colorBuilder.delete(size - 2, size)
                colorBuilder.insert(1, a)
                colorBuilder.insert(1, rg)
                return colorBuilder.toString()
            }
            else -> {
                return colorStr
            }
        }
    }
}
