/*
 * Binder-backed client that GmsClient connects to the Wi-Fi presence service. The start action and
 * the descriptor identify the service to bind. Once it is bound, the binder is wrapped as
 * IWifiPresenceService, which the call classes reach through getService(). It declares
 * HomeFeatures.API_FEATURES so the feature check on each TaskApiCall can match.
 */
package com.google.android.gms.home.wifipresence.internal

import android.content.Context
import android.os.IBinder
import android.os.Looper
import com.google.android.gms.common.Feature
import com.google.android.gms.common.api.internal.ConnectionCallbacks
import com.google.android.gms.common.api.internal.OnConnectionFailedListener
import com.google.android.gms.common.internal.ClientSettings
import com.google.android.gms.common.internal.GmsClient
import com.google.android.gms.home.wifipresence.IWifiPresenceService
import com.google.android.gms.internal.home.HomeFeatures

public class WifiPresenceClientImpl public constructor(
  context: Context,
  looper: Looper,
  clientSettings: ClientSettings,
  connectionCallbacks: ConnectionCallbacks,
  connectionFailedListener: OnConnectionFailedListener,
) : GmsClient<IWifiPresenceService>(context, looper, 336, clientSettings, connectionCallbacks, connectionFailedListener) {
  public override fun getApiFeatures(): Array<Feature> = HomeFeatures.API_FEATURES

  public override fun getMinApkVersion(): Int = 17895000

  /**
   * Repeats SERVICE_DESCRIPTOR, so a change to one needs the same change in the other.
   */
  protected override fun getServiceDescriptor(): String = "com.google.android.gms.home.wifipresence.IWifiPresenceService"

  protected override fun getStartServiceAction(): String = "com.google.android.gms.home.wifipresence.service.START"

  protected override fun getUseDynamicLookup(): Boolean = true

  protected override fun createServiceInterface(iBinder: IBinder): IWifiPresenceService? {
    // asInterface returns a local object when the binder lives in this process, and a proxy
    // otherwise.
    return IWifiPresenceService.Stub.asInterface(iBinder)
  }

  public companion object {
    public const val SERVICE_DESCRIPTOR: String = "com.google.android.gms.home.wifipresence.IWifiPresenceService"
  }
}
