/*
 * Binder callback for the fence-state read. The service hands back a Status together with the list
 * of states, and the Task gets that list when the status is successful, or an ApiException
 * otherwise.
 */
package com.google.android.gms.home.wifipresence.internal

import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.TaskUtil
import com.google.android.gms.home.wifipresence.IGetWifiFenceStatesCallback
import com.google.android.gms.home.wifipresence.WifiFencingState
import com.google.android.gms.tasks.TaskCompletionSource

public class WifiFenceStatesCallback internal constructor(completionSource: TaskCompletionSource<List<WifiFencingState>>) : IGetWifiFenceStatesCallback.Stub() {
  private final val completionSource: TaskCompletionSource<List<WifiFencingState>>

  init {
    this.completionSource = completionSource
  }

  public override fun onResult(status: Status, wifiFenceStates: MutableList<WifiFencingState>) {
    // The try-set form leaves an already completed Task unchanged instead of throwing.
    TaskUtil.trySetResultOrApiException(status, wifiFenceStates, completionSource)
  }
}
