package com.tuya.smart.transferpeertopeer.callback

/**
 * Progress is an Int; callers must not assume onFinish follows onProgress reaching any particular
 * value.
 */
interface P2PCallback {


    /**
     * on finish.
     */
    fun onFinish()

    /**
     * on error occur.
     */
    fun onError(exception: Exception, code: Int)

    /**
     * on cancel.
     */
    fun cancel()

    /**
     * progress update.
     */
    fun onProgress(progress: Int)

}
