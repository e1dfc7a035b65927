/*
 * Hosts a ThingWebview as a diff-layer view module. createView reads its settings from the native
 * API data, inflates a layout with a progress bar and builds the web view, which then loads the
 * source URL. change can later load another URL and toggle the bar. postMessage,
 * evaluateJavascript, reload and onDestroy all run their work on the main thread and touch webView
 * only through null checks, so before createView or after onDestroy they do nothing. Errors and
 * other events go out through sendDiffLayerEvent.
 */
package com.calverex.smart.plugin.tunidlwebviewmanager.view

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.annotation.Keep
import androidx.annotation.MainThread
import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.anno.difflayer.DLCMethod
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.BaseDiffLayerViewModule
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.bean.InvokeParams
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.calverex.android.universal.base.ITUNIChannelCallback
import com.calverex.android.universal.base.TUNIContext
import com.calverex.android.universal.base.ThingPluginResult
import com.calverex.smart.jsbridge.view.ThingWebview
import com.calverex.smart.plugin.tunidifflayermanager.core.utils.sendDiffLayerEvent
import com.calverex.smart.plugin.tunidlwebviewmanager.R
import com.calverex.smart.plugin.tunidlwebviewmanager.client.DFChromeClient
import com.calverex.smart.plugin.tunidlwebviewmanager.client.DFWebViewClient
import com.calverex.smart.utils.ApplicationUtil
import java.io.IOException
import java.util.HashMap

@Keep
open class DiffLayerWebView (val thingUniContext: TUNIContext) :
    BaseDiffLayerViewModule(thingUniContext) {
    internal val TAG = "DiffLayerWebView"

    /**
     * Null until createWebView runs, and set back to null by onDestroy.
     */
    internal var webView: ThingWebview? = null

    private var progressBar: ProgressBar? = null

    /**
     * Created only the first time runInMainThread is called from another thread.
     */
    private val mainHandler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * Read by createWebView, so createView must assign it before building the view; the default
     * true makes media wait for a user gesture.
     */
    private var mediaPlaybackRequiresUserAction: Boolean = true
    private var mainView: View? = null

    /**
     * Packs the arguments into four keys, with errCode left null when not given, and emits them as
     * the "error" event.
     */
    open fun sendError(
        url: String?,
        failingUrl: String?,
        errMsg: String?,
        errorCode: String? = null
    ) {
        val params = HashMap<String, String?>(8).apply {
            put("url", url)
            put("fullUrl", failingUrl)
            put("errMsg", errMsg)
            put("errCode", errorCode)
        }
        sendDiffLayerEvent(this, thingUniContext, EVENT_BIND_ERROR, params)
    }

    fun sendEvent(eventName: String, params: Map<String, Any>) {
        sendDiffLayerEvent(this, thingUniContext, eventName, params)
    }

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    @MainThread
    private fun createWebView(context: Context, url: String?, showProgress: Boolean): View? {
        checkMainThread()
        val view = LayoutInflater.from(context).inflate(R.layout.layoutRes1, null)
        mainView = view
        val webContainer = mainView?.findViewById<FrameLayout>(R.id.viewId1)
        progressBar = mainView?.findViewById<ProgressBar>(R.id.viewId2)
        progressBar?.visibility = if (showProgress) View.VISIBLE else View.GONE

        webView = ThingWebview(context)
        val previousUA = webView?.settings?.userAgentString
        // The new user agent is the old string plus a marker, the integer resource (empty when
        // resources are null) and the app suffix.
        val newUA =
            "$previousUA FenriRa miniProgram ${
                context.resources?.getInteger(R.integer.integerRes1)?.toString() ?: ""
            } ${ApplicationUtil.getUserAgentSuffix()}"
        webView?.settings?.setUserAgentString(newUA)
        webView?.settings?.setMediaPlaybackRequiresUserGesture(mediaPlaybackRequiresUserAction)
        webContainer?.addView(webView, 0, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val webViewClient = DFWebViewClient(this)
        webView!!.setWebViewClient(webViewClient)
        // The chrome client gets the same DFWebViewClient instance that was set above.
        webView!!.setWebChromeClient(DFChromeClient(this, webViewClient))
        webView!!.settings.javaScriptEnabled = true
        // The name "gzlJSBridge" is the window object that postMessage calls receiveMessageHandler
        // on.
        webView!!.addJavascriptInterface(DFWebViewJsBridge(this), "gzlJSBridge")
        // A null url leaves the page empty. A "webview" scheme is rewritten onto the fixed HTTPS
        // host's __webview__ path, so host "a" with path "/b.html" becomes
        // .../__webview__/a/b.html.
        url?.let {
            val uri = Uri.parse(it)
            if ("webview" == uri.scheme) {
                webView?.loadUrl(
                    "https://thing.miniapp.com/__webview__/${uri.host}${uri.path}",
                    getHeader(uri)
                )
            } else {
                webView?.loadUrl(it, getHeader(uri))
            }
        }
        return mainView
    }

    private fun getHeader(uri: Uri): Map<String, String> {
        return mutableMapOf<String, String>().apply {
            this["Referer"] = "${uri.scheme}://${uri.host}"
        }
    }

    private fun checkMainThread() {
        check(Thread.currentThread() == Looper.getMainLooper().thread)
    }

    /**
     * Runs the action at once on the main thread; otherwise it is posted and runs later, after the
     * caller has returned.
     */
    private fun runInMainThread(action: () -> Unit) {
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            action()
        } else {
            mainHandler.post(action)
        }
    }

    /**
     * Main thread only. The bar hides at 100 or more and is not shown again here; change can set
     * it visible again.
     */
    open fun setProgress(progress: Int) {
        checkMainThread()
        progressBar?.progress = progress
        if (progress >= 100) {
            progressBar?.visibility = View.GONE
        }
    }

    @DLCMethod
    fun postMessage(params: Map<String, String>) {
        // The params are serialized with fastjson into a bridge call, e.g. {"a":"1"} gives
        // javascript:window.gzlJSBridge.receiveMessageHandler({"a":"1"}).
        runInMainThread {
            val realParams = "javascript:window.gzlJSBridge.receiveMessageHandler(${
                JSON.toJSONString(
                    params
                )
            })"
            GZLLog.debug(TAG, "invoke postMessage: $realParams")
            webView?.let {
                it.executeJavascript(realParams)
            } ?: GZLLog.warn(TAG, "postMessage failed : webview is null")
        }
    }

    /**
     * Unlike postMessage, this does nothing and logs nothing when webView is null.
     */
    fun evaluateJavascript(jsString: String) {
        runInMainThread {
            webView?.let {
                it.executeJavascript(jsString)
            }
        }
    }

    @DLCMethod
    fun reload(params: Map<String, String>) {
        runInMainThread { webView?.reload() }
    }

    @Throws(IOException::class)
    override fun invoke(
        invokeParams: InvokeParams,
        success: ITUNIChannelCallback<ThingPluginResult<Any>>?,
        fail: ITUNIChannelCallback<ThingPluginResult<Any>>?
    ) {
        super.invoke(invokeParams, success, fail)
    }


    /**
     * The base cleanup runs first, then the web view is destroyed on the main thread. Later calls
     * find webView null, and postMessage then only logs a warning.
     */
    override fun onDestroy() {
        super.onDestroy()
        runInMainThread {
            GZLLog.debug(TAG, "--onDestroy--")
            webView?.let {
                it.destroy()
                webView = null
            }
        }
    }

    @MainThread
    override fun createView(nativeApiData: Map<String, Any>?): View? {
        // src may be null, which creates the view without loading a page; a missing progressBar
        // key means the bar is shown.
        val data = getParamsFormNativeApiData(nativeApiData)
        GZLLog.debug(TAG, "---load data: $data")
        // source文件路径
        val src = data["src"] as String?
        GZLLog.debug(TAG, "---load url: $src")
        // 是否显示网页加载进度条 默认显示
        val enableProgressBar = data["progressBar"] as? Boolean ?: true
        //移动设备自动播放音视频
        mediaPlaybackRequiresUserAction =
            data["mediaPlaybackRequiresUserAction"] as? Boolean ?: true
        return createWebView(thingUniContext.context, src, enableProgressBar)
    }

    /**
     * Reloads only when src is present and keeps the current page otherwise. The media setting is
     * not re-applied here, and a missing progressBar key makes the bar visible again.
     */
    override fun change(nativeApiData: Map<String, Any>?) {
        super.change(nativeApiData)
        nativeApiData?.let {
            val data = getParamsFormNativeApiData(it)
            GZLLog.debug(TAG, "change ---load data: $data")
            // source文件路径
            val src = data["src"] as String?
            if (src != null) {
                try {
                    val uri = Uri.parse(src)
                    if ("webview" == uri.scheme) {
                        webView?.loadUrl(
                            "https://thing.miniapp.com/__webview__/${uri.host}${uri.path}",
                            getHeader(uri)
                        )
                    } else {
                        webView?.loadUrl(src, getHeader(uri))
                    }
                } catch (e: Exception) {
                    GZLLog.error(TAG, "change loadUrl error = $e")
                }
            } else {
                GZLLog.error(TAG, "change loadUrl error with url is empty")
            }
            // 是否显示网页加载进度条 默认显示
            val enableProgressBar = data["progressBar"] as? Boolean ?: true
            progressBar?.visibility = if (enableProgressBar) View.VISIBLE else View.GONE
        }
    }

    override fun getNativeType(): Int {
        return DF_WEB_VIEW
    }

    override fun getView(): View? = mainView

    companion object {
        const val DF_WEB_VIEW = 4
        const val EVENT_BIND_MESSAGE = "message"
        const val EVENT_BIND_ERROR = "error"
        const val EVENT_BIND_LOAD = "load"
        const val EVENT_ONCHANGE = "onChange"
    }
}
