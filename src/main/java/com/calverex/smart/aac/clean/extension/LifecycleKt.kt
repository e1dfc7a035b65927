/*
 * Lets a lifecycle owner register a callback on a LiveData, for any value type or for Failure, so
 * delivery follows the owner's lifecycle.
 */
package com.calverex.smart.aac.clean.extension

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import unnamed.Failure

fun <T, L : LiveData<T>> LifecycleOwner.observeValue(liveData: L, body: (T?) -> Unit) {
    liveData.observe(this, Observer(body))
}

fun <L : LiveData<Failure>> LifecycleOwner.observeFailure(liveData: L, body: (Failure?) -> Unit) {
    liveData.observe(this, Observer(body))
}
