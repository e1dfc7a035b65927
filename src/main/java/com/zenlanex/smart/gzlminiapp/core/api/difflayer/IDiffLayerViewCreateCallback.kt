package com.zenlanex.smart.gzlminiapp.core.api.difflayer

/** Told when a diff-layer view has been created (or could not be). */
interface IDiffLayerViewCreateCallback {
    fun onCreateViewSucceeded()
    fun onCreateViewFailed()
}
