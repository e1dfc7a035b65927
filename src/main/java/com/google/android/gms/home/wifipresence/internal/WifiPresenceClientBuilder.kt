/*
 * Factory that the Api object uses to create the connected client. GoogleApi calls buildClient
 * with the context, looper, settings and connection listeners, and every argument except the
 * options value is passed on to WifiPresenceClientImpl.
 */
package com.google.android.gms.home.wifipresence.internal

import android.content.Context
import android.os.Looper
import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.internal.ConnectionCallbacks
import com.google.android.gms.common.api.internal.OnConnectionFailedListener
import com.google.android.gms.common.internal.ClientSettings

public class WifiPresenceClientBuilder internal constructor() : Api.AbstractClientBuilder<WifiPresenceClientImpl, Api.ApiOptions.NoOptions>() {
  public override fun buildClient(
    context: Context,
    looper: Looper,
    settings: ClientSettings,
    options: Api.ApiOptions.NoOptions,
    callbacks: ConnectionCallbacks,
    listener: OnConnectionFailedListener,
  ): WifiPresenceClientImpl = WifiPresenceClientImpl(context, looper, settings, callbacks, listener)
}
