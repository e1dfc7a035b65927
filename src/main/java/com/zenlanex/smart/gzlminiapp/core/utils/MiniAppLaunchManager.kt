/*
 * Keeps launch listeners per mini app id in one process-wide map; callers register with
 * addListener and later read the stored list back with getListeners.
 */
package com.zenlanex.smart.gzlminiapp.core.utils

import com.zenlanex.smart.gzlminiapp.core.callback.MiniAppLaunchListener

object MiniAppLaunchManager {

    private val listenersByAppId: HashMap<String?, MutableList<MiniAppLaunchListener?>> = HashMap()

    fun addListener(miniAppId: String?, listener: MiniAppLaunchListener?) {
        // The first listener for an id creates its list; later ones, duplicates included, are
        // appended in call order.
        if (listenersByAppId[miniAppId] == null) {
            val listeners: MutableList<MiniAppLaunchListener?> = ArrayList()
            listeners.add(listener)
            listenersByAppId[miniAppId] = listeners
        } else {
            val listeners = listenersByAppId[miniAppId]
            listeners?.add(listener)
        }
    }

    fun getListeners(miniAppId: String?): MutableList<MiniAppLaunchListener?>? {
        return listenersByAppId[miniAppId]
    }
}
