package com.calverex.android.universal.apimanager

import android.content.Intent
import com.calverex.android.universal.base.TUNIContext

/**
 * The type parameters are not used by any member here. Lifecycle callbacks receive the context
 * they belong to.
 */
interface ApiManager<IN, OUT, CONSTANTS> {
    fun onCreate(context: TUNIContext)
    fun onRequestPermissionsResult2(context: TUNIContext,requestCode: Int,permissions: Array<out String>, grantResults: IntArray)
    fun onActivityResult(context: TUNIContext, requestCode: Int, resultCode: Int, data: Intent?)
    fun onResume(context: TUNIContext)
    fun onPause(context: TUNIContext)
    fun onDestroy(context: TUNIContext)
}
