/*
 * Wraps a result callback so that it fires at most once, and ties its lifetime to a
 * LifecycleOwner. When the owner is destroyed, the observer removes this callback's key from the
 * shared callbackMap. It also clears the service's irPanelExt or currentSource when the key
 * matches that owner's feature key, and purges the key from the service's rnPageEnterStack.
 */
package com.calverex.smart.scene.business.service

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.asynclib.schedulers.ThreadEnv

/**
 * This callback will remove itself from callbackMap and clear related tmp bean cache
 * when the lifecycle owner destroyed.
 */
class LifecycleOneShotRNCallback(
    actual: Callback,
    isEnterFromRN: Boolean,
    private val lifecycleOwner: LifecycleOwner,
    private val callbackMap: MutableMap<String, Callback>,
    private val key: String,
    private val service: SceneRNRouterService,
) : OneShotRNCallback(actual, isEnterFromRN) {
    companion object {
        private const val TAG = "SceneRNRouterService_LifecycleOneShotRNCallback"
    }

    /**
     * androidx Lifecycle.addObserver must run on the main thread, so the registration is posted
     * rather than done here. A destroy that happens before the posted task runs is not observed.
     */
    init {
        // Register lifecycle listener on Main Thread.
        ThreadEnv.mainExecutor().execute {
            registerLifecycleObserver(this)
        }
    }

    private fun registerLifecycleObserver(callback: LifecycleOneShotRNCallback) {
        callback.lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                // Remove lifecycle observer since biz owner already destroyed.
                callback.lifecycleOwner.lifecycle.removeObserver(this)

                // Cleanup is skipped only when the key is already gone from the map and a result
                // was delivered. A key that is still present, or a callback never answered, falls
                // through to cleanup.
                if (!callback.callbackMap.containsKey(callback.key) && callback.isConsumed()) {
                    // Already consumed, nothing left to clean up.
                    "callback key: ${callback.key} already consumed."
                } else {
                    // Clear callback map when biz owner destroyed.
                    val removedBean = callback.callbackMap.remove(callback.key)
                    L.i(
                        TAG,
                        "callback key: ${callback.key} removed when lifecycle owner destroyed, succeed? ${removedBean != null}"
                    )

                    // Identity hash rather than hashCode(), so the keys resolved below belong to
                    // this exact owner object.
                    val srcOwnerHashCode = System.identityHashCode(callback.lifecycleOwner)

                    // For openIRPanel
                    val irPanelGetInfoKey = callback.service
                        .resolveKeyForContext("key_open_native_from_mini_router_openIRPanel", srcOwnerHashCode)
                    // Only the callback registered under this owner's IR panel key clears the
                    // shared irPanelExt.
                    if (callback.key == irPanelGetInfoKey && callback.service.irPanelExt != null) {
                        callback.service.irPanelExt = null
                        L.i(TAG, "tmpIrPanelExtBean reset to null when biz owner destroyed.")
                    }

                    // For openLightLibrary
                    val lightLibGetInfoKey = callback.service
                        .resolveKeyForContext("key_open_native_from_mini_router_lightLibraryFeature", srcOwnerHashCode)
                    // Same rule: currentSource is cleared only when this key is the owner's
                    // light-library key.
                    if (callback.key == lightLibGetInfoKey && callback.service.currentSource != null) {
                        callback.service.currentSource = null
                        L.i(TAG, "tmpScenarioLibJumpUrl reset to null when biz owner destroyed.")
                    }

                    // Remove the page info from page stack when page exit.
                    if (removedBean != null) {
                        // An explicit iterator allows removal during traversal without
                        // ConcurrentModificationException. Every occurrence of the key is removed,
                        // and only when the map actually held the callback.
                        val changeKeyListener = callback.service.rnPageEnterStack.iterator()
                        while (changeKeyListener.hasNext()) {
                            val key = changeKeyListener.next()
                            if (key == callback.key) {
                                changeKeyListener.remove()
                                L.i(TAG, "pageStack key: $key removed.")
                            }
                        }
                    }
                }
            }
        })
    }
}
