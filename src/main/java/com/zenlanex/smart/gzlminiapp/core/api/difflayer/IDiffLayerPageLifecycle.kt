package com.zenlanex.smart.gzlminiapp.core.api.difflayer

/** The life cycle of the page that holds a diff-layer view. */
interface IDiffLayerPageLifecycle {
    fun onCreate()
    fun onStart()
    fun onResume()
    fun onPause()
    fun onStop()
    fun onDestroy()
}
