/*
 * Removes the fences registered under a PendingIntent. ConsumerRemoteCall invokes it with the
 * connected client, and it passes the intent and the status callback to the bound service, whose
 * reported status completes the write Task.
 */
package com.google.android.gms.home.wifipresence.internal

import android.app.PendingIntent
import com.google.android.gms.common.api.internal.IStatusCallback
import com.google.android.gms.home.wifipresence.IWifiPresenceService

internal class RemoveWifiFencesCall public constructor(pendingIntent: PendingIntent) : (WifiPresenceClientImpl, IStatusCallback.Stub) -> Unit {
  private final val pendingIntent: PendingIntent

  init {
    this.pendingIntent = pendingIntent
  }

  public open operator override fun invoke(client: WifiPresenceClientImpl, callback: IStatusCallback.Stub) {
    (client.getService() as IWifiPresenceService).removeWifiFences(pendingIntent, callback)
  }
}
