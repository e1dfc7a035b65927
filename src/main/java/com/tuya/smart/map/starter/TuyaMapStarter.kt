/*
 * Collects map-picker options through chained setters, packs them into a Bundle in start() and
 * routes it to the "tuya_map_tool_cmp" target, while the companion's read helpers let the
 * receiving side read the same keys back with the same defaults. Results go back through a static
 * registry keyed by a random callback id: registerCallback stores a wrapper under that id, start()
 * sends the id along, and dispatchResult looks the wrapper up and forwards the result.
 * registerCallback must run before start(), or the id sent is null and no result can be delivered.
 */
package com.tuya.smart.map.starter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.map.bean.ThingMapResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.calverex.smart.api.router.UrlRouter
import java.lang.ref.WeakReference
import java.util.UUID

class TuyaMapStarter(private val context: Context) {

    private var title = ""
    private var autoLocate = true
    private var latitude = 0.0
    private var longitude = 0.0
    private var showConfirmButton = true
    private var showSearchForGoogleMap = false
    private var callbackId: String? = null

    companion object {
        /**
         * Shared by all starters and keyed by callback id. Entries leave only through onDestroy or
         * a WeakCallback that has delivered its first result.
         */
        private val callbacks = HashMap<String, DestroyableCallback>()

        // Read parameters
        fun readTitle(intent: Intent?): String = intent?.getStringExtra("title") ?: ""
        /**
         * Each reader falls back to the same default that the builder fields start with, so a null
         * intent or a missing extra gives autoLocate true, position 0.0/0.0 and the confirm button
         * shown.
         */
        fun readAutoLocate(intent: Intent?): Boolean = intent?.getBooleanExtra("autoLocate", true) ?: true
        fun readLocation(intent: Intent?): Pair<Double, Double> {
            val lat = intent?.getDoubleExtra("locationLatitude", 0.0) ?: 0.0
            val lng = intent?.getDoubleExtra("locationLongitude", 0.0) ?: 0.0
            return lat to lng
        }
        fun readShowConfirmButton(intent: Intent?): Boolean = 
            intent?.getBooleanExtra("showConfirmButton", true) ?: true
        fun readShowSearchForGoogleMap(intent: Intent?): Boolean = 
            intent?.getBooleanExtra("showSearchForGoogleMap", false) ?: false
        /**
         * Null when the sender never called registerCallback, which makes dispatchResult a no-op
         * for that screen.
         */
        fun readCallbackId(intent: Intent?): String? = intent?.getStringExtra("callbackId")

        // Callback management
        fun generateCallbackId(): String = UUID.randomUUID().toString()
        /**
         * A null id or an id with no entry is ignored silently, for example after the wrapper
         * removed itself on ON_DESTROY or after a one-shot result.
         */
        fun dispatchResult(callbackId: String?, result: ThingMapResult) {
            callbackId?.let { callbacks[it]?.onResult(result) }
        }
    }

    interface Callback {
        fun onResult(result: ThingMapResult)
    }

    interface DestroyableCallback : Callback {
        fun onDestroy()
    }

    /**
     * Used when the context has no lifecycle. It holds the caller until the first result arrives,
     * then removes its own entry so the static map keeps it no longer than needed.
     */
    private class WeakCallback(
        private val callbackId: String,
        callback: Callback
    ) : DestroyableCallback {
        private var reference: Callback? = callback

        override fun onResult(result: ThingMapResult) {
            // The reference is copied before it is cleared and the entry removed, so the current
            // result still reaches the caller while any later dispatch with this id finds no
            // entry.
            val callback = reference
            // Result delivered, remove from map
            reference = null
            callbacks.remove(callbackId)
            callback?.onResult(result)
        }

        override fun onDestroy() {
            reference = null
            callbacks.remove(callbackId)
        }
    }

    /**
     * Delivers every result for as long as the owner lives, unlike WeakCallback; the ON_DESTROY
     * observer clears the delegate and the map entry.
     */
    private class LifecycleAwareCallback(
        private val callbackId: String,
        private var delegate: Callback?
    ) : LifecycleObserver, DestroyableCallback {
        
        override fun onResult(result: ThingMapResult) {
            delegate?.onResult(result)
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        override fun onDestroy() {
            delegate = null
            callbacks.remove(callbackId)
        }
    }

    fun setAutoLocate(autoLocate: Boolean) = apply { this.autoLocate = autoLocate }
    fun setLocation(latitude: Double, longitude: Double) = apply {
        this.latitude = latitude
        this.longitude = longitude
    }
    fun setTitle(title: String) = apply { this.title = title }
    fun setShowConfirmButton(show: Boolean) = apply { this.showConfirmButton = show }

    fun registerCallback(callback: Callback): TuyaMapStarter {
        // A starter keeps one id: the first call generates a UUID and later calls reuse it,
        // replacing the earlier callback.
        val id = callbackId ?: generateCallbackId()
        // The old wrapper is destroyed before the new one is stored, because its onDestroy removes
        // callbacks[id] and would otherwise delete the new entry.
        callbacks[id]?.onDestroy()

        // The wrapper is chosen from the context type: a LifecycleOwner gets removal on
        // ON_DESTROY, any other context a one-shot wrapper.
        val wrapper = if (context is LifecycleOwner) {
            LifecycleAwareCallback(id, callback).also {
                context.lifecycle.addObserver(it)
            }
        } else {
            WeakCallback(id, callback)
        }

        callbacks[id] = wrapper
        this.callbackId = id
        return this
    }

    fun start() {
        // Keys must match the companion readers; callbackId is written even when null.
        val extras = Bundle().apply {
            putCharSequence("title", title)
            putBoolean("autoLocate", autoLocate)
            putDouble("locationLatitude", latitude)
            putDouble("locationLongitude", longitude)
            putBoolean("showConfirmButton", showConfirmButton)
            putBoolean("showSearchForGoogleMap", showSearchForGoogleMap)
            putString("callbackId", callbackId)
        }
        UrlRouter.execute(
            UrlRouter.makeBuilder(context, "tuya_map_tool_cmp", extras)
        )
    }
}
