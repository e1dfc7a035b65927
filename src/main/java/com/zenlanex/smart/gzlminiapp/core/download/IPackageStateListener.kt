package com.zenlanex.smart.gzlminiapp.core.download

/**
 * Hears once how a package download at a url ended (the state that
 * [GZLMiniAppPackageStateManager.notifyListeners] passes on).
 */
interface IPackageStateListener {
    fun onStateChanged(state: Int)
}
