/*
 * Turns a status callback into a Boolean task. Two specific failure statuses count as success, and
 * any other status completes the task with true or fails it with an ApiException.
 */
package com.google.android.gms.home.internal

import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.IStatusCallback
import com.google.android.gms.common.api.internal.TaskUtil
import com.google.android.gms.tasks.TaskCompletionSource

class zzab
internal constructor(
  internal val zza: TaskCompletionSource<Boolean>,
) : IStatusCallback.Stub() {
  override fun onResult(result: Status) {
    // Status 8 without a resolution and an invalid session both complete the task with true
    if (result.statusCode == 8 && !result.hasResolution() ||
            result.statusCode == 49009 && result.statusMessage == "Invalid session") {
            zza.setResult(true)
            // Returning here avoids completing the task a second time, which would throw.
            return
    }

    TaskUtil.setResultOrApiException(result, true, zza)
  }
}
