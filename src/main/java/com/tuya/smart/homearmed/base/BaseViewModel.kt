/*
 * Base ViewModel with two LiveData channels, errors and messages, that subclasses post to.
 * @JvmField lets Java read them as plain fields.
 */
package com.tuya.smart.homearmed.base

import androidx.lifecycle.LifecycleObserver

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
open class BaseViewModel : ViewModel(), LifecycleObserver {

    /**
     * 异常数据
     */
    @JvmField
    val errorData = MutableLiveData<Throwable>()

    /**
     * 消息
     */
    @JvmField
    val messageData = MutableLiveData<String>()
}
