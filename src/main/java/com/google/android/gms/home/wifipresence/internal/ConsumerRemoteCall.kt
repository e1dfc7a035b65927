/*
 * Adapts a function of the connected client and a status callback into a RemoteCall whose Task
 * completes with no value.
 */
package com.google.android.gms.home.wifipresence.internal

import com.google.android.gms.common.api.internal.IStatusCallback
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.tasks.TaskCompletionSource

internal class ConsumerRemoteCall public constructor(consumer: (WifiPresenceClientImpl, IStatusCallback.Stub) -> Unit) : RemoteCall<WifiPresenceClientImpl, TaskCompletionSource<Void?>> {
  private final val consumer: (WifiPresenceClientImpl, IStatusCallback.Stub) -> Unit

  init {
    this.consumer = consumer
  }

  public open override fun accept(client: WifiPresenceClientImpl, completionSource: TaskCompletionSource<Void?>) {
    // A fresh StatusTaskCallback for each call ties the status the service reports to this call's
    // completion source.
    consumer.invoke(client, StatusTaskCallback(completionSource))
  }
}
