/*
 * Keeps a snapshot of the latest params, and each onParamsChanged replaces the whole map instead
 * of merging into it.
 */
package com.calverex.smart.auto.page.track.api

open class AutoPageParamsCallbackImpl : AutoPageParamsCallback {
    val params: MutableMap<String, Any?> = HashMap()
    var ready = false

    override fun onParamsChanged(params: Map<String, Any>) {
        val map = this.params as HashMap<String, Any?>
        map.clear()
        map.putAll(params)
    }
}
