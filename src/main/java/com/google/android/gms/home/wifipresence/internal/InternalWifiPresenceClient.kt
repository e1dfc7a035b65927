/*
 * Public entry point for Wi-Fi fencing. Each method packs its service operation into a TaskApiCall
 * that needs the WIFI_PRESENCE feature and carries a fixed method key. GoogleApi then runs that
 * call once a WifiPresenceClientImpl is connected. Reading the fence states goes through doRead.
 * Setting and removing fences share executeWrite and go through doWrite. Each returned Task is
 * completed by the service's callback.
 */
package com.google.android.gms.home.wifipresence.internal

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import androidx.annotation.VisibleForTesting
import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.GoogleApi
import com.google.android.gms.common.api.internal.IStatusCallback
import com.google.android.gms.common.api.internal.TaskApiCall
import com.google.android.gms.home.wifipresence.WifiFencingRequest
import com.google.android.gms.home.wifipresence.WifiFencingState
import com.google.android.gms.home.wifipresence.WifiPresenceClient
import com.google.android.gms.internal.home.HomeFeatures
import com.google.android.gms.tasks.Task

public class InternalWifiPresenceClient : GoogleApi<Api.ApiOptions.NoOptions>, WifiPresenceClient {
  /**
   * Both public constructors use the companion's API, so clients built from an Activity and from a
   * Context share one client key.
   */
  public constructor(activity: Activity) : super(activity, API, Api.ApiOptions.NO_OPTIONS, GoogleApi.Settings.DEFAULT_SETTINGS) {
  }

  public constructor(context: Context) : super(context, API, Api.ApiOptions.NO_OPTIONS, GoogleApi.Settings.DEFAULT_SETTINGS) {
  }

  /**
   * Takes a caller-supplied client builder, but the Api built here still uses the companion's
   * client key.
   */
  @VisibleForTesting
  public constructor(context: Context, clientBuilder: Api.AbstractClientBuilder<WifiPresenceClientImpl, Api.ApiOptions.NoOptions>) : super(context, Api("WifiPresenceClient.API", clientBuilder, clientKey), Api.ApiOptions.NO_OPTIONS, GoogleApi.Settings.DEFAULT_SETTINGS) {
  }

  /**
   * Turns a service call that reports only a Status into a write Task, with ConsumerRemoteCall
   * wrapping the function so the Task ends with no value.
   */
  private fun executeWrite(methodKey: Int, consumer: (WifiPresenceClientImpl, IStatusCallback.Stub) -> Unit): Task<Void?> = doWrite(TaskApiCall.builder<WifiPresenceClientImpl, Void?>().setFeatures(HomeFeatures.WIFI_PRESENCE).run(ConsumerRemoteCall(consumer)).setMethodKey(methodKey)
      .build())

  public override fun getWifiFenceStates(pendingIntent: PendingIntent): Task<List<WifiFencingState>> = doRead(TaskApiCall.builder<WifiPresenceClientImpl, List<WifiFencingState>>().setFeatures(HomeFeatures.WIFI_PRESENCE).run(GetWifiFenceStatesCall(pendingIntent))
      .setMethodKey(31731).build())

  public override fun removeWifiFences(pendingIntent: PendingIntent): Task<Void?> = this.executeWrite(31730, RemoveWifiFencesCall(pendingIntent))

  public override fun setWifiFences(wifiFencingRequest: WifiFencingRequest, pendingIntent: PendingIntent): Task<Void?> = this.executeWrite(31729, SetWifiFencesCall(wifiFencingRequest,
      pendingIntent))

  public companion object {
    private val clientBuilder: WifiPresenceClientBuilder = WifiPresenceClientBuilder()

    private val clientKey: Api.ClientKey<WifiPresenceClientImpl> = Api.ClientKey()

    private val API: Api<Api.ApiOptions.NoOptions> = Api("WifiPresenceClient.API", clientBuilder, clientKey)
  }
}
