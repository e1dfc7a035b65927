/*
 * Lets a caller cancel a coroutine Job through the Cancellable callback interface.
 */
package com.calverex.smart.sdk

import com.calverex.smart.sdk.nfclib_api.callback.Cancellable
import kotlinx.coroutines.Job

class JobCancellable(private val job: Job) : Cancellable {
    override fun cancel() {
        job.cancel()
    }
}
