package com.tuya.smart.homearmed.base

import androidx.lifecycle.LifecycleObserver

import unnamed.MutableState
import androidx.lifecycle.ViewModel
open class BaseViewModel : ViewModel(), LifecycleObserver {

    /**
     * 异常数据
     */
    @JvmField
    val errorData = MutableState<Throwable>()

    /**
     * 消息
     */
    @JvmField
    val messageData = MutableState<String>()
}
