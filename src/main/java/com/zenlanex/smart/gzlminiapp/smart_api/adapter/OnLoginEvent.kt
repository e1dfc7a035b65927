/*
 * Told when the host app's user logs in or out.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.adapter

/**
 * 登录状态监听
 */
interface OnLoginEvent {

    fun onLogin()

    fun onLogout()
}
