/*
 * Completes a task source from a status callback: a successful status sets the response's value as
 * the result, and a failed one sets an ApiException.
 */
package com.google.android.gms.home.internal

import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.TaskUtil
import com.google.android.gms.internal.home.zzaz
import com.google.android.gms.internal.home.zzp
import com.google.android.gms.tasks.TaskCompletionSource

class StatusTaskCallback internal constructor(private val completionSource: TaskCompletionSource<*>) : zzaz() {

  override fun zze(status: Status, response: zzp?) {
    // The unchecked cast lets a source of any type take the value; a null response gives a null
    // result on success.
    @Suppress("UNCHECKED_CAST")
    TaskUtil.setResultOrApiException(status, response?.zza(), completionSource as TaskCompletionSource<Any?>)
  }
}
