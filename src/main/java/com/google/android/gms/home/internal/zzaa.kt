/*
 * Completes a pending task from a service status callback. On any non-success status it first
 * removes its key from the shared map, so only keys with a successful status remain.
 */
package com.google.android.gms.home.internal

import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.TaskUtil
import com.google.android.gms.internal.home.zzbc
import com.google.android.gms.tasks.TaskCompletionSource
import java.util.concurrent.ConcurrentHashMap

class zzaa internal constructor(
  internal val zza: ConcurrentHashMap<String, *>,
  internal val zzb: String,
  internal val zzc: TaskCompletionSource<*>,
) : zzbc() {
  override fun zze(status: Status) {
    if (status != Status.RESULT_SUCCESS) {
        zza.remove(zzb)
    }

    // The try variant leaves an already completed task untouched.
    TaskUtil.trySetResultOrApiException(status, null, zzc)
  }
}
