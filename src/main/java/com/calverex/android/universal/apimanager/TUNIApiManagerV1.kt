/*
 * Implements the string-typed ApiManager by forwarding each lifecycle callback and each call to
 * the TUNIApiManager object with its arguments unchanged. Async calls go to TUNIApiManager.b, sync
 * calls to TUNIApiManager.c, and constants requests to getConstants. The one value built here is a
 * JSON error string, which is returned for unknown methods.
 */
package com.calverex.android.universal.apimanager

import android.content.Intent
import com.alibaba.fastjson.JSON
import com.calverex.android.universal.base.TUNIContext
import com.calverex.android.universal.base.ThingPluginResult
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError

class TUNIApiManagerV1 : ApiManager<String, String, String> {

    /**
     * The INTERNAL_ERROR code and message are serialised once, on first use, and the same string
     * is returned for every later request.
     */
    private val defaultErrorLazy = lazy {
        val error = ThingPluginResult<Any>()
        error.errorCode = TUNIPluginError.INTERNAL_ERROR.code
        error.errorMsg = TUNIPluginError.INTERNAL_ERROR.msg
        JSON.toJSONString(error)
    }

    override fun onCreate(context: TUNIContext) {
        TUNIApiManager.onCreate(context)
    }

    /**
     * The interface's onRequestPermissionsResult2 is routed to
     * TUNIApiManager.onRequestPermissionsResult, which has a different name.
     */
    override fun onRequestPermissionsResult2(context: TUNIContext,requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        TUNIApiManager.onRequestPermissionsResult(context, requestCode, permissions, grantResults)
    }

    override fun onActivityResult(context: TUNIContext, requestCode: Int, resultCode: Int, data: Intent?) {
        TUNIApiManager.onActivityResult(context, requestCode, resultCode, data)
    }

    override fun onResume(context: TUNIContext) {
        TUNIApiManager.onResume(context)
    }

    override fun onPause(context: TUNIContext) {
        TUNIApiManager.onPause(context)
    }

    override fun onDestroy(context: TUNIContext) {
        TUNIApiManager.onDestroy(context)
    }

    override fun onContainerDestroy(context: TUNIContext) {
        TUNIApiManager.onContainerDestroy(context)
    }

    override fun callAsync(context: TUNIContext, module: String, method: String, params: String?, success: ApiCallback<String>, fail: ApiCallback<String>) {
        // The success and fail callbacks are handed on as they are, so this class never invokes
        // them itself.
        TUNIApiManager.b(context, module, method, params, success, fail)
    }

    override fun callSync(context: TUNIContext, module: String, method: String, params: String?): String {
        return TUNIApiManager.c(context, module, method, params)
    }

    /**
     * Unknown methods get the shared internal-error JSON rather than a result built for each call.
     */
    override fun unknownMethodResult(): String = getDefaultError()

    override fun getConstants(context: TUNIContext, success: ApiCallback<String>, fail: ApiCallback<String>) {
        TUNIApiManager.getConstants(context, success, fail)
    }

    fun getDefaultError(): String {
        return defaultErrorLazy.value
    }

}
