/*
 * Maps each fragment to a weakly held params callback, so code that only has the fragment can
 * reach its callback later. All three public methods derive the same key from the fragment and log
 * whether the callback is still alive. Only the callback is held weakly, not the key string, so
 * entries leave the map only through removeCallback.
 */
package com.calverex.smart.auto.page.track

import androidx.fragment.app.Fragment
import com.calverex.smart.auto.page.track.api.AutoPageParamsCallback
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

class ParamsCallbackManger {

    private val callbacks = ConcurrentHashMap<String, WeakReference<AutoPageParamsCallback>>()

    fun addCallback(fragment: Fragment, callback: AutoPageParamsCallback) {
        val key = fragmentKey(fragment)
        callbacks[key] = WeakReference(callback)
        Log.debug("ParamsCallbackManger addCallback: $key, callback:${callbackKey(callback)}")
    }

    fun getCallback(fragment: Fragment): AutoPageParamsCallback? {
        val key = fragmentKey(fragment)
        val ref = callbacks[key]
        val callback = ref?.get()
        callback?.let {
            Log.debug("ParamsCallbackManger getCallback: $key, callback:${callbackKey(it)}")
        }
        if (callback == null) {
            Log.debug("ParamsCallbackManger getCallback: $key, callback: null")
        }
        return ref?.get()
    }

    fun removeCallback(fragment: Fragment) {
        val key = fragmentKey(fragment)
        // Returns quietly when nothing was stored for this fragment, so repeated removes are
        // harmless.
        val ref = callbacks.remove(key) ?: return
        val callback = ref.get()
        callback?.let {
            Log.debug("ParamsCallbackManger removeCallback: $key, callback:${callbackKey(it)}")
        }
        if (callback == null) {
            Log.debug("ParamsCallbackManger removeCallback: $key, callback: null")
        }
    }

    /**
     * The key is the fragment's hashCode in hex; for example, a hash of 255 gives "ff". Fragments
     * with equal hashes share one slot, and a later add overwrites it.
     */
    private fun fragmentKey(fragment: Fragment) = Integer.toHexString(fragment.hashCode())

    private fun callbackKey(callback: AutoPageParamsCallback) = Integer.toHexString(callback.hashCode())

    companion object

}
