package com.calverex.smart.light.scene.core.task

import com.calverex.smart.sdk.api.IResultCallback

/**
 * One SIG mesh send of a light scene. SIG mesh sends go out one at a time (SigMeshTaskQueue): a
 * task reports its result to its own callback and then tells the queue that it is done.
 */
abstract class SigMeshTask(private val callback: IResultCallback?) {

    protected abstract fun publish(result: IResultCallback)

    fun run(done: () -> Unit) {
        publish(object : IResultCallback {
            override fun onSuccess() {
                callback?.onSuccess()
                done()
            }

            override fun onError(code: String?, error: String?) {
                callback?.onError(code, error)
                done()
            }
        })
    }
}
