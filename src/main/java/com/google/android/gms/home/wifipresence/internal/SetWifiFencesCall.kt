/*
 * Registers the fences described by a WifiFencingRequest against a PendingIntent. It is the
 * function that ConsumerRemoteCall invokes, and it passes the request, the intent and the status
 * callback to the bound service.
 */
package com.google.android.gms.home.wifipresence.internal

import android.app.PendingIntent
import com.google.android.gms.common.api.internal.IStatusCallback
import com.google.android.gms.home.wifipresence.IWifiPresenceService
import com.google.android.gms.home.wifipresence.WifiFencingRequest

internal class SetWifiFencesCall public constructor(request: WifiFencingRequest, pendingIntent: PendingIntent) : (WifiPresenceClientImpl, IStatusCallback.Stub) -> Unit {
  private final val pendingIntent: PendingIntent

  private final val request: WifiFencingRequest

  init {
    this.request = request
    this.pendingIntent = pendingIntent
  }

  /**
   * getService() is cast to IWifiPresenceService, the interface that WifiPresenceClientImpl builds
   * from the binder.
   */
  public open operator override fun invoke(client: WifiPresenceClientImpl, callback: IStatusCallback.Stub) {
    (client.getService() as IWifiPresenceService).setWifiFences(request, pendingIntent, callback)
  }
}
