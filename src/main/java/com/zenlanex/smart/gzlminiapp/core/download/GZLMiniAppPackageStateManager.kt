/*
 * Keeps process-wide maps from a download URL to an integer package state and to waiting state
 * listeners. Listeners are one-shot: notifyListeners calls each listener registered for the URL
 * once and then unregisters it. The stored state is set and read separately from notification.
 */
package com.zenlanex.smart.gzlminiapp.core.download

public object GZLMiniAppPackageStateManager {
    private var listenersByUrl: HashMap<String, ArrayList<IPackageStateListener>> = HashMap()
    private var stateByUrl: HashMap<String, Int> = HashMap()

    @JvmStatic
    public fun addListener(downUrl: String, listener: IPackageStateListener) {
        val list = listenersByUrl.getOrPut(downUrl) { ArrayList() }
        list.add(listener)
    }

    @JvmStatic
    public fun clear() {
        listenersByUrl.clear()
        stateByUrl.clear()
    }

    @JvmStatic
    public fun notifyListeners(downUrl: String, downloadState: Int) {
        val list = listenersByUrl[downUrl]
        if (list != null) {
            // Looping over a copy lets the original list change during the loop, both through
            // remove below and through callbacks.
            val it: MutableIterator<IPackageStateListener> = ArrayList(list).iterator()
            while (it.hasNext()) {
                val listener = it.next()
                try {
                    listener.onStateChanged(downloadState)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                list.remove(listener)
            }
        }
    }

    @JvmStatic
    public fun getState(downUrl: String): Int {
        // A URL that was never set reports state 0.
        return stateByUrl[downUrl] ?: 0
    }

    @JvmStatic
    public fun setState(downUrl: String, packageState: Int) {
        stateByUrl[downUrl] = packageState
    }
}
