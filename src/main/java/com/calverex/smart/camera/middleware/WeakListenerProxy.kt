/*
 * Forwards one result to a ResultForwarder that it holds only through a weak reference. On the
 * first result, it drops itself from the channel's callback list in ClientRegistry, passes the
 * result on, and removes the forwarder from the holder it was added to.
 */
package com.calverex.smart.camera.middleware

import com.calverex.smart.camera.middleware.weakref.WeakRefHolder
import java.lang.ref.WeakReference

class WeakListenerProxy(
    private val channelId: Int,
    holder: WeakRefHolder,
    proxy: ResultForwarder,
) : ResultForwarder {

    val listenerRef: WeakReference<ResultForwarder>?
    val holderRef: WeakReference<WeakRefHolder>?

    init {
        holder.addRef(proxy)
        listenerRef = WeakReference(proxy)
        holderRef = WeakReference(holder)
    }

    override fun onFinished(success: Boolean, errorCode: Int) {
        // If the forwarder has already been collected, the result is dropped and this proxy stays
        // in the channel's callback list.
        listenerRef?.get()?.let {
            ClientRegistry.Holder.instance.getCallbacks(channelId).remove(this)
            it.onFinished(success, errorCode)
            holderRef?.get()?.removeRef(it)
        }
    }

    override fun onDeviceResult(devId: String, success: Boolean, errorCode: Int) {
        listenerRef?.get()?.let {
            ClientRegistry.Holder.instance.getCallbacks(channelId).remove(this)
            it.onDeviceResult(devId, success, errorCode)
            holderRef?.get()?.removeRef(it)
        }
    }
}
