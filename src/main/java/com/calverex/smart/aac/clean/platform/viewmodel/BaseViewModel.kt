/*
 * Publishes failures to observers through a read-only LiveData backed by a private mutable one.
 */
package com.calverex.smart.aac.clean.platform.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import unnamed.Failure

abstract class BaseViewModel : ViewModel() {

    private val mutableFailure = MutableLiveData<Failure>()
    val failure: LiveData<Failure> = mutableFailure

    /**
     * Uses setValue, which must run on the main thread.
     */
    open fun handleFailure(failure: Failure) {
        mutableFailure.value = failure
    }
}
