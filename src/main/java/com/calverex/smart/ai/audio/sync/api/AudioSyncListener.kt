/*
 * Defines a three-callback listener for a sync run: start, success and a coded error.
 */
package com.calverex.smart.ai.audio.sync.api

interface AudioSyncListener {
    fun onStart()
    fun onSuccess()
    fun onError(errorCode: Int, errorMsg: String)

}
