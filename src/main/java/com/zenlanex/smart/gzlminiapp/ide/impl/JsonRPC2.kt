/*
 * Builds and routes JSON-RPC-style messages between the mini app runtime and a debugging IDE.
 * Incoming requests go to dispatch, which matches the request's method string against
 * ClientMethodType and runs that constant's IDeal handler. Most outgoing calls build a
 * SocketRequest from an IDEMethodType wire name, a JSONObject of params and a description, then
 * hand it to IDEMessageService.instance.sendRequest with an optional callback. The DomChange,
 * Console, Network and PostEvent senders skip that service: they stamp MqttClientService.token
 * onto the request, serialize it with fastjson, log it and push the raw string through
 * MqttClientService.instance.sendMessage. Replies to requests the IDE made go out through
 * sendResponse as a SocketResponse keyed by the IDE's callback id.
 */
package com.zenlanex.smart.gzlminiapp.ide.impl

import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Build

import androidx.annotation.Keep

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2
import com.zenlanex.smart.gzlminiapp.core.api.ide.SocketRequest
import com.zenlanex.smart.gzlminiapp.core.api.ide.SocketResponse
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.constant.GZLConstants
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.version.GZLMiniAppVersion
import com.zenlanex.smart.gzlminiapp.ide.bean.GZLIDE2SocketRequest
import com.zenlanex.smart.gzlminiapp.ide.bean.GZLIDEBasicParamsBean
import com.zenlanex.smart.gzlminiapp.ide.bean.GZLIDEMiniAppPackageBean
import com.zenlanex.smart.gzlminiapp.ide.callback.IGZLRPCCallback
import com.zenlanex.smart.gzlminiapp.ide.constants.IDEConstants
import com.zenlanex.smart.gzlminiapp.ide.impl.deal.ClientCallDeal
import com.zenlanex.smart.gzlminiapp.ide.impl.deal.ClientCallRNApiDeal
import com.zenlanex.smart.gzlminiapp.ide.impl.deal.ClientCloseConnectDeal
import com.zenlanex.smart.gzlminiapp.ide.impl.deal.ClientDomChange2Deal
import com.zenlanex.smart.gzlminiapp.ide.impl.deal.ClientDomChangeDeal
import com.zenlanex.smart.gzlminiapp.ide.impl.deal.ClientGetDeviceInfoDeal
import com.zenlanex.smart.gzlminiapp.ide.impl.deal.ClientHotReload2Deal
import com.zenlanex.smart.gzlminiapp.ide.impl.deal.ClientHotReloadDeal
import com.zenlanex.smart.gzlminiapp.ide.impl.deal.ClientInvokeDeal
import com.zenlanex.smart.gzlminiapp.ide.impl.deal.ClientMainEventDeal
import com.zenlanex.smart.gzlminiapp.ide.impl.deal.ClientOnServiceJSLoadedDeal
import com.zenlanex.smart.gzlminiapp.ide.impl.deal.ClientSubscribeRNEventDeal
import com.zenlanex.smart.gzlminiapp.ide.impl.deal.ClientUnsubscribeRNEventDeal
import com.zenlanex.smart.gzlminiapp.ide.impl.deal.IDeal
import com.zenlanex.smart.gzlminiapp.ide.mqtt.IDEMessageService
import com.zenlanex.smart.gzlminiapp.ide.mqtt.MqttClientService
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.calverex.smart.api.MicroContext

/**
 * 和IDE的通信协议格式
 */
@SuppressLint("all")
object JsonRPC2 {


    /**
     * IDE Method
     */
    @Keep
    enum class IDEMethodType(val method: String, val desc: String) {
        /**
         * Each constant pairs a wire method name with a description. Most senders below use the
         * description as the SocketRequest's third argument. Method strings containing ".2." sit
         * beside their older counterparts, and each sender picks one explicitly.
         */
        IDE_StartUp("IDE.StartUp", "Start debugger"),
        IDE_Invoke("IDE.Invoke", "Triggers a logical layer event"),
        IDE_InjectAppServiceJS("IDE.InjectAppServiceJS", "Informs the ide to inject logical layer code"),
        IDE_Evaluate("IDE.Evaluate", "Execute code logic in the logical layer"),
        IDE_SetInspectedPage("IDE.SetInspectedPage", "Set up the target page (dom listening), if it is a new page, make sure to execute the setup function first, then call IDE.SetInspectedPage"),
        IDE_GlobalEvent("IDE.GlobalEvent", "Global event sending"),
        IDE_CloseConnect("IDE.CloseConnect", "The app actively closes the connection"),
        IDE_EventChannel("IDE.EventChannel", "Universal event channel"),
        IDE_GetBasicParams("IDE.GetBasicParams", "Gets the current version of jssdk used by the ide"),
        IDE_GetMiniAppPackage("IDE.GetMiniAppPackage", "The APP tells the IDE the container version"),
        IDE_DomChange("IDE.DomChange", "The APP informs the Dom of the update"),
        IDE_2_POSTEVENT("IDE.2.PostEvent", "The APP tells the IDE that event"),
        IDE_TriggerCallback("IDE.TriggerCallback", "The APP tells the IDE that it needs to fire a method with the specified ID"),
        IDE_Console("IDE.Console", "Widget console print notification IDE"),
        IDE_Network("IDE.Network", "Widget Network calls notify the IDE"),
        IDE_2_GetMiniAppPackage("IDE.2.GetMiniAppPackage", "The IDE tells the APP MiniApp Info");
    }


    /**
     * Client Method
     */
    @Keep
    enum class ClientMethodType(val method: String, val deal: IDeal, val desc: String) {
        /**
         * Every constant holds one handler instance, created when the enum is first initialized.
         * Every dispatch of that method reuses the same IDeal object, so any state a handler keeps
         * carries over from one IDE message to the next.
         */
        Client_Invoke("Client.Invoke", ClientInvokeDeal(), "Triggers a view-level event"),
        Client_Call("Client.Call", ClientCallDeal(), "Call client capability"),
        Client_GetDeviceInfo("Client.GetDeviceInfo", ClientGetDeviceInfoDeal(), "Get mobile device information"),
        Client_CloseConnect("Client.CloseConnect", ClientCloseConnectDeal(), "The user closes the connection in the IDE"),
        Client_OnServiceJSLoaded("Client.OnServiceJSLoaded", ClientOnServiceJSLoadedDeal(), "Logical layer app_service.json is loaded"),
        Client_DomChange("Client.DomChange", ClientDomChangeDeal(), "The IDE informs the APP Dom of updates"),
        Client_HotReload("Client.HotReload", ClientHotReloadDeal(), "The IDE tells the APP that it needs a hot refresh"),
        Client_2_DomChange("Client.2.DomChange", ClientDomChange2Deal(), "The IDE informs the APP Dom of updates"),
        Client_2_MainEvent("Client.2.MainEvent", ClientMainEventDeal(), "The IDE tells the APP that invoke framework event"),
        Client_2_HotReload("Client.2.HotReload", ClientHotReload2Deal(), "The IDE tells the APP that it needs a hot refresh"),
        Client_CallRNApi("Client.CallRNApi", ClientCallRNApiDeal(), "The IDE tells the APP to call RN's API"),
        Client_SubscribeRNEvent("Client.SubscribeRNEvent", ClientSubscribeRNEventDeal(), "Once the client receives the subscription, it should continuously push the specified events to the IDE (via IDE.rnevent)."),
        Client_UnsubscribeRNEvent("Client.UnsubscribeRNEvent", ClientUnsubscribeRNEventDeal(), "When the client receives this message, it stops pushing the specified event to the IDE"),
    }

    /**
     * 收到 IDE 消息，根据消息内容创建相关业务处理
     * @param environment 执行环境
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun dispatch(miniApp: MiniApp?, socketRequest: SocketRequest, environment: GZLIDEV8Environment?) {
        // Both locals stay null when no constant matches, which turns the final call into a no-op.
        var deal: IDeal? = null
        var method: ClientMethodType? = null
        // Scans from the last constant to the first and stops at the first match. All method
        // strings here are distinct, so the scan direction does not change which constant is
        // chosen.
        for (a in ClientMethodType.values().indices.reversed()) {
            if (ClientMethodType.values()[a].method == socketRequest.method) {
                method = ClientMethodType.values()[a]
                break
            }
        }
        // An unknown method string is dropped silently: no handler runs and no response is sent
        // back to the IDE.
        if (method != null) deal = method!!.deal
        // Exceptions thrown by the handler, including the declared NameNotFoundException, are not
        // caught here and propagate to the caller.
        deal?.deal(miniApp, socketRequest, environment)
    }

    /**
     * 向 IDE 获取小程序包信息
     */
    fun requestMiniAppPackage(callback: IGZLRPCCallback<GZLIDEMiniAppPackageBean>) {
        // The wire name is the IDE.2.GetMiniAppPackage variant, while the description is taken
        // from IDE_GetMiniAppPackage. sendGetMiniAppPackage below sends the older name with no
        // params.
        val method = IDEMethodType.IDE_2_GetMiniAppPackage.method
        val jsonObject = JSONObject().apply {
            // Sends whatever GZLWrapper.getEnvHost returns for MicroContext.b() under the
            // "langKey" key. This is the only param in the request.
            put("langKey", GZLWrapper.getEnvHost(MicroContext.b()))
        }
        val desc = IDEMethodType.IDE_GetMiniAppPackage.desc
        val socketRequest = SocketRequest(method, jsonObject, desc)
        IDEMessageService.instance.sendRequest(socketRequest, object : IGZLResultCallback2<Any?> {
            override fun onSuccess(result: Any?) {
                // Only a SocketResponse is accepted. Its result is turned back into text and
                // parsed by fastjson into the package bean. Any other result type, including null,
                // is reported as an error.
                if (result is SocketResponse) {
                    callback.onSuccess((JSON.parseObject(result.result.toString(), GZLIDEMiniAppPackageBean::class.java)))
                } else {
                    callback.onError("result is null or result is not SocketResponse")
                }
            }

            override fun onError(result: Any?) {
                // A null error becomes an empty string, so the typed callback always receives a
                // non-null message.
                callback.onError(result?.toString() ?: "")
            }

        })
    }


    /**
     * IDE.Evaluate API
     * @param js 相关业务代码
     * @param type 识别运行阶段
     * @param subTag 帮助排查日志
     */
    fun evaluate(js: String?, type: String?, callback: IGZLResultCallback2<Any?>?, subTag: String?) {
        // A null script is sent as empty code instead of being left out. The type tag tells the
        // IDE which injection phase to run the code in.
        val jsonObject = JSONObject().apply {
            put("code", js ?: "")
            put("type", type)
        }
        // The request description here comes from the caller's subTag rather than the enum's desc.
        // Per the docs above, it helps tell evaluations apart when troubleshooting logs.
        val socketRequest = SocketRequest(IDEMethodType.IDE_Evaluate.method, jsonObject, subTag)
        IDEMessageService.instance.sendRequest(socketRequest, callback)
    }

    fun evaluateBeforeFramework(js: String?, callback: IGZLResultCallback2<Any?>?, subTag: String?) {
        // One of three phase tags used in this object, alongside "after-framework-injected" and
        // "immediately". The other inject helpers differ only in which tag and description they
        // pass.
        evaluate(js, "before-framework-injected", callback, subTag)
    }

    /**
     * 注入 sdk 基础配置数据
     * @param js 相关业务代码
     */
    @JvmStatic
    fun injectConstantInfo(js: String?, callback: IGZLResultCallback2<Any?>?) {
        // Sent in the before-framework phase, so the constants exist before the framework code the
        // IDE injects later.
        evaluateBeforeFramework(js, callback, "inject constant info")
    }

    /**
     * 将当前webView的id 注入到 window.__webviewId__
     * 在注入完整js前运行
     */
    @JvmStatic
    fun injectWebViewId() {
        // Reads the shared counter without changing it and adds one. For example, miniAppCount 2
        // sends "window.__webviewId__ = 3". A later change to the counter does not change an id
        // that has already been injected.
        val webViewId = GZLConstants.miniAppCount + 1
        GZLLog.print("GZL_PRELOAD_IDE", "[PAGE_ID_BINDING] IDE pageId: $webViewId")
        // No callback is passed, so this caller never sees whether the assignment succeeded.
        evaluateBeforeFramework("window.__webviewId__ = $webViewId", null, "inject __webviewId__ = $webViewId")
    }

    /**
     * 在注入完整js后运行
     * @param js 相关业务代码
     */
    @JvmStatic
    fun injectAfterFramework(js: String?, callback: IGZLResultCallback2<Any?>?, subTag: String?) {
        // Uses the same evaluate path with the after-framework tag. Callers must send
        // framework-dependent code through here rather than the before-framework helpers.
        evaluate(js, "after-framework-injected", callback, subTag)
    }

    /**
     * 注入当前小程序的 debug 信息
     * @param js 相关业务代码
     */
    @JvmStatic
    fun injectDebugInfo(js: String?, callback: IGZLResultCallback2<Any?>?) {
        injectAfterFramework(js, callback, "inject debug info")
    }

    /**
     * 初始化逻辑层常量数据
     * @param js 相关业务代码
     */
    @JvmStatic
    fun injectInitConstants(js: String?, callback: IGZLResultCallback2<Any?>?) {
        // The description is passed through as given and only labels this request in logs.
        evaluateBeforeFramework(js, callback, "Initializes the idea logical layer constant data sendInitGZLConstantsMessage")
    }

    /**
     * 注入 miniAppInfo 信息
     */
    @JvmStatic
    fun injectMiniAppInfo(js: String?, callback: IGZLResultCallback2<Any?>?) {
        evaluateBeforeFramework(js, callback, "inject miniAppInfo")
    }

    /**
     * Start debugger
     */
    @JvmStatic
    fun sendStartUp(callback: IGZLResultCallback2<Any?>?) {
        // StartUp carries no params; only the method and description reach the IDE.
        val method = IDEMethodType.IDE_StartUp.method
        val desc = IDEMethodType.IDE_StartUp.desc
        val socketRequest = SocketRequest(method, null, desc)
        IDEMessageService.instance.sendRequest(socketRequest, callback)
    }

    /**
     * 注入 JS 代码
     */
    @JvmStatic
    fun injectImmediately(js: String?, callback: IGZLResultCallback2<Any?>?, desc: String?) {
        // Uses the "immediately" tag, so the code is not tied to either side of framework
        // injection. The caller's desc becomes the request description.
        evaluate(js, "immediately", callback, desc)
    }

    /**
     * IDE.TriggerCallback API
     * @param callbackId 触发方法ID
     */
    @JvmStatic
    fun triggerCallback(callbackId: Int, paramsStr: String?) {
        try {
            // The request is built before the callbackId check. A negative id therefore still
            // parses paramsStr, and malformed JSON throws into the catch below even when nothing
            // would be sent.
            val method = IDEMethodType.IDE_TriggerCallback.method
            val jsonObject = JSONObject().apply {
                put("callbackId", callbackId)
                // JSON.parse accepts any JSON value, not only objects, so arrays or primitives
                // pass through as the params value. A null paramsStr is stored as null.
                put("params", if (paramsStr == null) null else JSON.parse(paramsStr))
            }
            val desc = "notification IDE trigger id: $callbackId function"
            val socketRequest = SocketRequest(method, jsonObject, desc)
            // Negative ids are skipped: -1 logs and returns without sending. Zero and positive ids
            // are sent.
            if (callbackId < 0) {
                GZLLog.debug("RNAPI", "Current callbackId => $callbackId , skip...")
                return
            }
            // Fire-and-forget: there is no callback, so any IDE reply is not observed here.
            IDEMessageService.instance.sendRequest(socketRequest, null)
        } catch (e: java.lang.Exception) {
            // Parse or send failures are only printed. The method never throws to its caller.
            e.printStackTrace()
        }
    }

    /**
     * IDE.InjectAppServiceJS API
     */
    @JvmStatic
    fun injectAppServiceJS(callback: IGZLResultCallback2<Any?>?) {
        val method = IDEMethodType.IDE_InjectAppServiceJS.method
        val desc = IDEMethodType.IDE_InjectAppServiceJS.desc
        val socketRequest = SocketRequest(method, null, desc)
        IDEMessageService.instance.sendRequest(socketRequest, callback)
    }

    /**
     * IDE.SetInspectedPage
     * @param pageId dom更新切换的目标页面标识
     */
    @JvmStatic
    fun setInspectedPage(pageId: String?, callback: IGZLResultCallback2<Any?>?) {
        // A null pageId still sends an empty params object rather than null params.
        val params = JSONObject()
        pageId?.let { params["pageId"] = pageId }
        val method = IDEMethodType.IDE_SetInspectedPage.method
        val desc = IDEMethodType.IDE_SetInspectedPage.desc
        val socketRequest = SocketRequest(method, params, desc)
        IDEMessageService.instance.sendRequest(socketRequest, callback)
    }

    /**
     * Triggers a logical layer event
     */
    @JvmStatic
    fun sendInvoke(data: String?, callBackId: Int?, callback: IGZLResultCallback2<Any?>?) {
        val method = IDEMethodType.IDE_Invoke.method
        val desc = IDEMethodType.IDE_Invoke.desc
        // data must be a JSON object string, because JSON.parseObject is used. Parse failures are
        // not caught in this method.
        val socketRequest = SocketRequest(method, JSON.parseObject(data), desc)
        // Kotlin's nullable toString turns a null callBackId into the literal string "null". A
        // value of 7 becomes "7".
        socketRequest.id = callBackId.toString()
        IDEMessageService.instance.sendRequest(socketRequest, callback)
    }

    /**
     * GlobalEvent
     * @param eventName	事件名称
     * @param data	自定义数据
     * @param taskId	运行中的任务 ID
     */
    @JvmStatic
    fun sendGlobalEvent(eventName: String?, data: String?, taskId: String?, callback: IGZLResultCallback2<Any?>?) {
        // Null arguments are left out as keys, not sent as null. data is stored as a raw string,
        // not parsed JSON.
        val jsonObject = JSONObject().apply {
            eventName?.let { put("eventName", eventName) }
            data?.let { put("data", data) }
            taskId?.let { put("taskId", taskId) }
        }
        val method = IDEMethodType.IDE_GlobalEvent.method
        val desc = IDEMethodType.IDE_GlobalEvent.desc
        val socketRequest = SocketRequest(method, jsonObject, desc)
        IDEMessageService.instance.sendRequest(socketRequest, callback)
    }

    /**
     * 自定义事件
     */
    @JvmStatic
    fun sendEventChannel(args: Map<String, Any?>?, callback: IGZLResultCallback2<Any?>?) {
        val method = IDEMethodType.IDE_EventChannel.method
        val desc = IDEMethodType.IDE_EventChannel.desc
        // The map is round-tripped through a JSON string to get a JSONObject. The description
        // appends the map's toString, so every logged request shows its arguments.
        val socketRequest = SocketRequest(method, JSON.parseObject(JSON.toJSONString(args)), "$desc $args")
        IDEMessageService.instance.sendRequest(socketRequest, callback)
    }

    /**
     * IDE.CloseConnect
     * @param type 关闭类型
     */
    @JvmStatic
    fun closeConnect(type: Int, callback: IGZLResultCallback2<Any?>?) {
        // The int close type is the only param. Its meaning is left to the IDE.
        val params = JSONObject().apply {
            put("type", type)
        }
        val method = IDEMethodType.IDE_CloseConnect.method
        val desc = IDEMethodType.IDE_CloseConnect.desc
        val socketRequest = SocketRequest(method, params, desc)
        IDEMessageService.instance.sendRequest(socketRequest, callback)
    }

    /**
     * IDE.GetBasicParams
     */
    @JvmStatic
    fun sendGetBasicParams(callback: IGZLResultCallback2<Any?>?) {
        // Sends the request with no params. The raw result reaches the callback unparsed;
        // getBasicParams below adds the parsing.
        val method = IDEMethodType.IDE_GetBasicParams.method
        val desc = IDEMethodType.IDE_GetBasicParams.desc
        val socketRequest = SocketRequest(method, null, desc)
        IDEMessageService.instance.sendRequest(socketRequest, callback)
    }

    /**
     * IDE.GetBasicParams
     */
    @JvmStatic
    fun getBasicParams(callback: IGZLRPCCallback<GZLIDEBasicParamsBean>) {
        // Same adapter shape as in requestMiniAppPackage: a SocketResponse result is parsed into
        // GZLIDEBasicParamsBean, and anything else becomes an error string.
        val callbacks = object : IGZLResultCallback2<Any?> {
            override fun onSuccess(result: Any?) {
                if (result is SocketResponse) {
                    callback.onSuccess((JSON.parseObject(result.result.toString(), GZLIDEBasicParamsBean::class.java)))
                } else {
                    callback.onError("result is null or result is not SocketResponse")
                }
            }

            override fun onError(result: Any?) {
                callback.onError(result?.toString() ?: "")
            }
        }
        sendGetBasicParams(callbacks)
    }

    /**
     * IDE.GetMiniAppPackage
     */
    @JvmStatic
    fun sendGetMiniAppPackage(callback: IGZLResultCallback2<Any?>?) {
        // Uses the older IDE.GetMiniAppPackage wire name with no params, unlike
        // requestMiniAppPackage. The raw result goes to the callback.
        val method = IDEMethodType.IDE_GetMiniAppPackage.method
        val desc = IDEMethodType.IDE_GetMiniAppPackage.desc
        val socketRequest = SocketRequest(method, null, desc)
        IDEMessageService.instance.sendRequest(socketRequest, callback)
    }

    /**
     * APP 通知 Dom 更新
     */
    @JvmStatic
    fun sendDomChange(message: String) {
        // Goes straight to the MQTT client, with no callback and no response tracking. message
        // must be a JSON object string, and parse errors are not caught here.
        val method = IDEMethodType.IDE_DomChange.method
        val desc = "Send a dom message to the IDE"
        val socketRequest = SocketRequest(method, JSON.parseObject(message), desc)
        // The token is attached by hand because this path skips IDEMessageService. The value read
        // at call time is the one sent.
        socketRequest.token = MqttClientService.token
        val msg = JSON.toJSONString(socketRequest)
        // The log tag is built by prefixing IDEConstants.index, so all four direct-MQTT senders
        // share one tag prefix.
        GZLLog.print(IDEConstants.index + " DOM ", "----- $message")
        MqttClientService.instance.sendMessage(msg)
    }

    /**
     * APP 获取到 Console 时，主动通知 IDE
     * @param consoleJS Console 参数
     */
    @JvmStatic
    fun sendConsole(consoleJS: String?) {
        // The console text is nested as a plain string under "console" and is not parsed as JSON.
        val jsonObject = JSONObject().apply {
            put("console", consoleJS)
        }
        val method = IDEMethodType.IDE_Console.method
        val desc = "Send console print messages to the IDE"
        val socketRequest = SocketRequest(method, jsonObject, desc)
        socketRequest.token = MqttClientService.token
        val msg = JSON.toJSONString(socketRequest)
        GZLLog.print(IDEConstants.index + " Console ", "----- $consoleJS")
        MqttClientService.instance.sendMessage(msg)
    }

    /**
     * APP 获取到 Network 调用情况时，将此调用相关信息主动通知 IDE
     * @param data Network 调用数据
     */
    @JvmStatic
    fun sendNetworkData(data: String?) {
        // The whole send is wrapped in a try block, so malformed network data is printed and
        // dropped instead of throwing.
        try {
            val method = IDEMethodType.IDE_Network.method
            val desc = "Send Network data to IDE"
            val socketRequest = SocketRequest(method, JSON.parseObject(data), desc)
            socketRequest.token = MqttClientService.token
            val msg = JSON.toJSONString(socketRequest)
            GZLLog.print(IDEConstants.index + " Network ", "----- $data")
            MqttClientService.instance.sendMessage(msg)
        } catch (mJson: Exception) {
            mJson.printStackTrace()
        }
    }

    /**
     * sendAppInfo
     * @param callBackId 回调ID
     */
    @JvmStatic
    @Throws(PackageManager.NameNotFoundException::class)
    fun sendAppInfo(callBackId: String?) {
        // Reads the host application's own package info. getPackageInfo may throw
        // NameNotFoundException, which the method declares.
        val mPackageManager: PackageManager = GZLMiniAppUtil.getApplication().packageManager
        //应用packageinfo
        val mPackageInfo = mPackageManager.getPackageInfo(GZLMiniAppUtil.getApplication().packageName, 0)
        val mObject: MutableMap<String, Any?> = JSONObject()
        mObject["deviceName"] = Build.DEVICE
        mObject["deviceModel"] = Build.MODEL
        // Combines the release string and API level. For example, release "13" with SDK_INT 33
        // gives "13 / 33".
        mObject["systemVersion"] = Build.VERSION.RELEASE + " / " + Build.VERSION.SDK_INT
        // applicationInfo is nullable, so appName is sent as null when it is missing.
        mObject["appName"] = mPackageInfo.applicationInfo?.loadLabel(mPackageManager)
        mObject["appVersion"] = mPackageInfo.versionName
        mObject["containerVersion"] = GZLMiniAppVersion.getVersion()
        // The arguments are result, error, then id, matching their order in sendErrorResponse. The
        // IDE matches this response to its request by callBackId.
        val socketResponse = SocketResponse(mObject, null, callBackId)
        IDEMessageService.instance.sendResponse(socketResponse)
    }

    /**
     * 发送空数据
     * @param callBackId 回调ID
     */
    @JvmStatic
    fun sendEmptyResponse(callBackId: String?) {
        // Both the result and the error are null. Only the callback id tells the IDE which request
        // was answered.
        val socketResponse = SocketResponse(null, null, callBackId)
        IDEMessageService.instance.sendResponse(socketResponse)
    }

    /**
     * 发生错误，或者是通用响应
     */
    @JvmStatic
    fun sendErrorResponse(error: com.zenlanex.smart.gzlminiapp.core.api.ide.Error?, data: String?, callBackId: String?) {
        // data is passed as a string, not parsed. It can be null alongside an error, or non-null
        // with a null error as a plain response.
        val socketResponse = SocketResponse(data, error, callBackId)
        IDEMessageService.instance.sendResponse(socketResponse)
    }

    /**
     * 发送数据返回调用端
     * @param callBackId 回调ID
     */
    @JvmStatic
    fun sendResult(callBackId: String?, result: Any?) {
        // The result object is passed to SocketResponse as is, with a null error.
        val socketResponse = SocketResponse(result, null, callBackId)
        IDEMessageService.instance.sendResponse(socketResponse)
    }

    /**
     * APP 向 IDE 发送事件
     */
    @JvmStatic
    fun sendPostEvent(message: String) {
        val method = IDEMethodType.IDE_2_POSTEVENT.method
        val desc = "Send a message to the IDE"
        // Unlike sendDomChange, the message is wrapped unparsed in GZLIDE2SocketRequest, so any
        // string is accepted.
        val socketRequest = GZLIDE2SocketRequest(method, message, desc)
        socketRequest.token = MqttClientService.token
        val msg = JSON.toJSONString(socketRequest)
        GZLLog.print(IDEConstants.index + " IDE.2.PostEvent ", "----- $message")
        MqttClientService.instance.sendMessage(msg)
    }

    /**
     * 通知 IDE 注入逻辑层代码
     */
    @JvmStatic
    fun injectAppService(callback: IGZLResultCallback2<Any?>?) {
        // Delegates unchanged to injectAppServiceJS, so both names send the same
        // IDE.InjectAppServiceJS request.
        injectAppServiceJS(callback)
    }

}
