/*
 * Service callback that completes an untyped Task from a status and an optional content payload.
 */
package com.google.android.gms.home.internal

import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.TaskUtil
import com.google.android.gms.internal.home.zzaq
import com.google.android.gms.internal.home.zzbl
import com.google.android.gms.tasks.TaskCompletionSource

class TaskResultCallback internal constructor(
    private val completionSource: TaskCompletionSource<Any?>
) : zzbl() {

    /**
     * Null content yields a null result; otherwise the value of its zza() is used. A failed status
     * raises an ApiException instead.
     */
    override fun zze(status: Status, content: zzaq?) {
        TaskUtil.setResultOrApiException(
            status,
            content?.zza(),
            this.completionSource
        )
    }
}
