/*
 * Binder callback that turns the service's Status for a write into the Task's outcome: a
 * successful status sets a null result, and any other status fails the Task with an ApiException.
 */
package com.google.android.gms.home.wifipresence.internal

import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.IStatusCallback
import com.google.android.gms.common.api.internal.TaskUtil
import com.google.android.gms.tasks.TaskCompletionSource

public class StatusTaskCallback internal constructor(completionSource: TaskCompletionSource<Void?>) : IStatusCallback.Stub() {
  private final val completionSource: TaskCompletionSource<Void?>

  init {
    this.completionSource = completionSource
  }

  public override fun onResult(status: Status) {
    TaskUtil.trySetResultOrApiException(status, null, completionSource)
  }
}
