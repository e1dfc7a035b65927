/*
 * Starts activities for a result and keeps the caller's result callback in one of two fields on
 * this shared singleton. The overloads that take an Intent and a request code store the callback
 * in onActivityResultCallback and then call startActivityForResult. The launcher overloads store
 * it in resultCallback and then launch. Whatever receives the result has to read these fields.
 * Each new launch overwrites the previous callback, so only the latest pending request keeps one.
 */
package com.calverex.smart.home.adv.api.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher

/**
 * 跳转Activity for 回调统一处理
 */
object ActivityUtil {


    var onActivityResultCallback: ((Int, Int, Intent?) -> Boolean)? = null


    fun openActivityForResult(
        activity: Activity,
        targetActivity: Class<out Activity>,
        extras: ((Intent) -> Unit)? = null,
        requestCode: Int,
        callback: ((Int, Int, Intent?) -> Boolean)?
    ) {
        this.onActivityResultCallback = callback
        activity.startActivityForResult(Intent(activity, targetActivity).apply {
            extras?.invoke(this)
        }, requestCode)
    }


    fun openActivityForResult(
        activity: Activity,
        intent: Intent,
        requestCode: Int,
        callback: ((Int, Int, Intent?) -> Boolean)?,
    ) {
        this.onActivityResultCallback = callback
        activity.startActivityForResult(intent, requestCode)
    }


    var resultCallback: ((ActivityResult) -> Boolean)? = null
    fun openActivityForResult(
        context: Context,
        launcher: ActivityResultLauncher<Intent>?,
        targetActivity: Class<out Activity>,
        extras: ((Intent) -> Unit)? = null,
        callback: (ActivityResult) -> Boolean
    ) {
        this.resultCallback = callback
        // With a null launcher nothing is launched, but the callback still replaces the stored
        // one.
        launcher?.launch(Intent(context, targetActivity).apply {
            extras?.invoke(this)
        })
    }

    fun openActivityForResult(
        launcher: ActivityResultLauncher<Intent>?,
        intent: Intent,
        callback: (ActivityResult) -> Boolean
    ) {
        this.resultCallback = callback
        launcher?.launch(intent)
    }
}
