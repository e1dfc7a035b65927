package com.zenlanex.smart.gzlminiapp.core.callback

/**
 * Hears once that a mini app was launched, with how it started (the page's start type).
 */
interface MiniAppLaunchListener {
    fun onLaunch(startType: Int)
}
