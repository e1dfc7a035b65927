package com.calverex.android.universal.apimanager

import android.content.Intent
import com.calverex.android.universal.base.TUNIContext

/**
 * IN is a call's parameters, OUT its answer and CONSTANTS the plug-ins' constants. Lifecycle
 * callbacks receive the context they belong to.
 */
interface ApiManager<IN, OUT, CONSTANTS> {
    fun onCreate(context: TUNIContext)
    fun onRequestPermissionsResult2(context: TUNIContext,requestCode: Int,permissions: Array<out String>, grantResults: IntArray)
    fun onActivityResult(context: TUNIContext, requestCode: Int, resultCode: Int, data: Intent?)
    fun onResume(context: TUNIContext)
    fun onPause(context: TUNIContext)
    fun onDestroy(context: TUNIContext)
    fun onContainerDestroy(context: TUNIContext)
    fun callAsync(context: TUNIContext, module: String, method: String, params: IN?, success: ApiCallback<OUT>, fail: ApiCallback<OUT>)
    fun callSync(context: TUNIContext, module: String, method: String, params: IN?): OUT
    fun unknownMethodResult(): OUT
    fun getConstants(context: TUNIContext, success: ApiCallback<CONSTANTS>, fail: ApiCallback<CONSTANTS>)
}
