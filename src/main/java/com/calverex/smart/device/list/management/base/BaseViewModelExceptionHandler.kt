/*
 * Coroutine context element, registered under the CoroutineExceptionHandler key, that handles
 * uncaught exceptions in coroutines it is installed in by printing their stack trace.
 */
package com.calverex.smart.device.list.management.base

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class BaseViewModelExceptionHandler protected constructor() :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        exception.printStackTrace()
    }
}
