/*
 * Sends RecyclerView scroll callbacks on to the registered OnScrollListeners and refuses to
 * dispatch from any thread other than the main one.
 */
package com.calverex.smart.device.list.service

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.device.list.api.ListenerManager

class ScrollListenerManager : ListenerManager<RecyclerView.OnScrollListener>() {

    /**
     * check throws IllegalStateException with "not main thread" when the calling thread's looper
     * is not the main looper, including threads that have no looper.
     */
    private fun checkMainThread() {
        check(Looper.myLooper() == Looper.getMainLooper()) { "not main thread" }
    }

    fun dispatchScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        checkMainThread()
        for (listener in listenerValues) {
            listener.onScrollStateChanged(recyclerView, newState)
        }
    }

    fun dispatchScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        checkMainThread()
        for (listener in listenerValues) {
            listener.onScrolled(recyclerView, dx, dy)
        }
    }

}
