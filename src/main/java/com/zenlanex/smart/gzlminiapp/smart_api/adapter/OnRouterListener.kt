/*
 * Lists the mini-app routes a host handles, one callback per route; each callback gets the
 * caller's context, the route uri, a parameter bundle and an optional code, and any of them may be
 * null.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.adapter

import android.content.Context
import android.os.Bundle

/**
 * 小程序各路由的处理
 */
interface OnRouterListener {

    fun onDebugSettingRoute(context: Context?, uri: String?, params: Bundle?, code: Int?)

    fun onMiniWidgetRoute(context: Context?, uri: String?, params: Bundle?, code: Int?)

    fun onIdeRemoteRoute(context: Context?, uri: String?, params: Bundle?, code: Int?)

    fun onIdeAddMiniAppRoute(context: Context?, uri: String?, params: Bundle?, code: Int?)

    fun onMiniAppRoute(context: Context?, uri: String?, params: Bundle?, code: Int?)

    fun onScanAddMiniAppRoute(context: Context?, uri: String?, params: Bundle?, code: Int?)
}
