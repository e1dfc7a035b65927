/*
 * Reads the current Wi-Fi fence states. On the connected client it asks the bound service for the
 * states tied to the given PendingIntent, and a WifiFenceStatesCallback later completes the Task
 * with the returned list or an error.
 */
package com.google.android.gms.home.wifipresence.internal

import android.app.PendingIntent
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.home.wifipresence.IWifiPresenceService
import com.google.android.gms.home.wifipresence.WifiFencingState
import com.google.android.gms.tasks.TaskCompletionSource

internal class GetWifiFenceStatesCall public constructor(pendingIntent: PendingIntent) : RemoteCall<WifiPresenceClientImpl, TaskCompletionSource<List<WifiFencingState>>> {
  private final val pendingIntent: PendingIntent

  init {
    this.pendingIntent = pendingIntent
  }

  public open override fun accept(client: WifiPresenceClientImpl, completionSource: TaskCompletionSource<List<WifiFencingState>>) {
    (client.getService() as IWifiPresenceService).getWifiFenceStates(pendingIntent, WifiFenceStatesCallback(completionSource))
  }
}
