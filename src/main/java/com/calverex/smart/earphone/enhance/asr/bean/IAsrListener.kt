/*
 * Callback contract for recognition text, speech, errors and lifecycle events, each keyed by
 * managerId.
 */
package com.calverex.smart.earphone.enhance.asr.bean

interface IAsrListener {
    /**
     * channel may be null, so implementations must cope with updates that carry no channel.
     */
    fun onTextUpdate(managerId: Int, phase: Int, status: Int, data: String, channel: Int?)
    fun onTTSUpdate(requestId: String, managerId: Int, data: String)
    fun onError(managerId: Int, phase: Int, status: Int, errorCode: Int, errorMessage: String)


    fun onAsrStart(managerId: Int)
    fun onAsrFinish(managerId: Int)
    fun getLastAsrFinishTime(): Long
    fun onStatusUpdate(managerId: Int, phase: Int, status: Int)
}
