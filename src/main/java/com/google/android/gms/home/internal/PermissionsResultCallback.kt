/*
 * Service callback that completes a permissions Task from the status and result the service
 * delivers.
 */
package com.google.android.gms.home.internal

import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.TaskUtil
import com.google.android.gms.home.permissions.zza
import com.google.android.gms.internal.home.zzck
import com.google.android.gms.tasks.TaskCompletionSource

class PermissionsResultCallback internal constructor(
    private val completionSource: TaskCompletionSource<zza>
) : zzck() {

    /**
     * A successful status sets the result, which may be null. Any other status fails the Task with
     * an ApiException.
     */
    override fun zza(status: Status, result: zza?) {
        TaskUtil.setResultOrApiException(
            status,
            result,
            this.completionSource
        )
    }
}
