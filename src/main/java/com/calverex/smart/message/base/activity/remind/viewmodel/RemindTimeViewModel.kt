/*
 * Holds a minute value for observers: setMinute posts into a private MutableLiveData that is
 * exposed read-only as minute.
 */
package com.calverex.smart.message.base.activity.remind.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class RemindTimeViewModel : ViewModel() {

    private val mutableMinute = MutableLiveData<Int>()

    val minute: LiveData<Int> = mutableMinute

    fun setMinute(minute: Int) {
        // postValue may be called off the main thread; observers receive the value on the main
        // thread.
        mutableMinute.postValue(minute)
    }
}
