/*
 * Routes the flutterDebugTool target to FlutterDebugManagerActivity, and only when
 * GlobalConfig.DEBUG is set. Other targets, or a non-debug config, do nothing. Any bundle is
 * copied onto the intent as extras.
 */
package com.tuya.tuya_smart_entry

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.tuya.tuya_smart_entry.activity.FlutterDebugManagerActivity

import com.calverex.smart.api.module.ModuleApp
import com.calverex.stencil.app.GlobalConfig

class FlutterDebugManagerRouteApp : ModuleApp() {

    companion object {
        const val URI_DEBUG = "flutterDebugTool"

    }

    override fun route(context: Context, target: String?, bundle: Bundle?, requestCode: Int) {

        if (URI_DEBUG == target && GlobalConfig.DEBUG) {
            val intent = Intent(context, FlutterDebugManagerActivity::class.java)
            if (bundle != null) {
                intent.putExtras(bundle)
            }
            when {
                // A result is requested only for a positive requestCode from an Activity;
                // requestCode 0 or a non-Activity context falls to a plain start.
                requestCode > 0 && context is Activity -> context.startActivityForResult(intent, requestCode)
                else -> {
                    if (context !is Activity) {
                        // A non-Activity context has no task to launch into, so Android requires
                        // NEW_TASK here.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    context.startActivity(intent)
                }
            }

        }
    }
}
