/*
 * Completes a pending task from a status and an optional response. The result is the response's
 * zza() value, or null when no response arrives.
 */
package com.google.android.gms.home.internal

import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.TaskUtil
import com.google.android.gms.internal.home.zzbf
import com.google.android.gms.tasks.TaskCompletionSource

class zzaj internal constructor(
  internal val zza: TaskCompletionSource<Any?>,
) : zzbf() {
  override fun zze(
    status: Status,
    response: com.google.android.gms.internal.home.zzaa?,
  ) {
      TaskUtil.setResultOrApiException(
        status, if (response == null) null else response.zza(),
        (zza)
      )
  }
}
