/*
 * Contract for a channel carrying a mini app page's API calls, generic over parameter type IN and
 * result type OUT. It follows the page through attach, start, resume, pause, destroy and detach.
 * It receives permission and activity results. It serves module and method calls either
 * synchronously, returning OUT directly, or asynchronously, keyed by a callback id with an
 * optional callback.
 */
package com.zenlanex.smart.gzlminiapp.core.api

import android.content.Intent
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2
import com.zenlanex.smart.gzlminiapp.core.callback.IApiResultCallback
import com.calverex.android.universal.base.TUNIContext

interface IApiChannel<IN, OUT> {

    /**
     * 绑定 TUNIContext
     */
    fun attach(context: TUNIContext)

    fun onRequestPermissionsResult(
        context: TUNIContext, requestCode: Int,
        permissions: Array<String?>, grantResults: IntArray
    )

    fun onActivityResult(context: TUNIContext, requestCode: Int, resultCode: Int, data: Intent?)

    /**
     * 进入页面
     */
    fun start(context: TUNIContext)

    /**
     * 恢复页面
     */
    fun resume(context: TUNIContext)
    fun pause(context: TUNIContext)

    fun invokeAsync(
        module: String, method: String,
        params: IN, callbackId: String, callback: IApiResultCallback<OUT>?
    )

    fun invokeSync(module: String, method: String, params: IN): OUT

    /**
     * 退出页面
     */
    fun destroy()

    /**
     * 解绑 TUNIContext
     */
    fun detach()

    /**
     * The mini app's service script (app-service) has loaded.
     */
    fun onAppServiceLoaded()

    /**
     * 返回结果
     */
    fun fetchResult(callback: IGZLResultCallback2<OUT>?)
}
