/*
 * Mini app navigation: opens named routes with optional extras or plain URLs, exposing an optional
 * listener.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.adapter

import android.content.Context
import android.os.Bundle

/**
 * 小程序的跳转逻辑处理
 */
interface IRouterAdapter {

    fun openRoute(context: Context, target: String, bundle: Bundle?)

    fun openUrl(context: Context, url: String)

    val routerListener: OnRouterListener?
}
