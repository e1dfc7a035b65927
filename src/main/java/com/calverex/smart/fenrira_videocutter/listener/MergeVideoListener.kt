package com.calverex.smart.fenrira_videocutter.listener

/**
 * The result of a cut: errorCode 1 is no video track, 2 no audio track, anything else a failed
 * write.
 */
interface MergeVideoListener {
    fun onSuccess()

    fun onFailure(errorCode: Int)
}
