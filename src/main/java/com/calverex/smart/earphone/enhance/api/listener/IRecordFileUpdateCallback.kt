/*
 * Generic record file callback in which onOperate adds an operation string beside the info.
 */
package com.calverex.smart.earphone.enhance.api.listener

interface IRecordFileUpdateCallback<T> {

    fun onUpdate(info: T)

    fun onOperate(operate: String, info: T)

}
