// Stand-in for a class of the Google Home SDK (play-services-home; no registry serves it), written from its callers:
// the binder client of the interaction API of Google's home service in Play services (the home module, service id
// 336 as the SDK's Wi-Fi presence client uses). That service is not part of this program: no service
// binds, so connecting fails. The descriptor and start action are named here (chosen).
package com.google.android.gms.home.internal

import android.content.Context
import android.os.IBinder
import android.os.Looper
import com.google.android.gms.common.Feature
import com.google.android.gms.common.api.internal.ConnectionCallbacks
import com.google.android.gms.common.api.internal.OnConnectionFailedListener
import com.google.android.gms.common.internal.ClientSettings
import com.google.android.gms.common.internal.GmsClient
import com.google.android.gms.internal.home.zzax
import com.google.android.gms.internal.home.zzl

class InteractionClientImpl(
  context: Context,
  looper: Looper,
  clientSettings: ClientSettings,
  connectionCallbacks: ConnectionCallbacks,
  connectionFailedListener: OnConnectionFailedListener,
  /** The options the client was built with. */
  val options: zzl,
) : GmsClient<zzax>(context, looper, 336, clientSettings, connectionCallbacks, connectionFailedListener) {
  override fun getApiFeatures(): Array<Feature> = emptyArray()

  override fun getMinApkVersion(): Int = 17895000

  override fun getServiceDescriptor(): String = SERVICE_DESCRIPTOR

  override fun getStartServiceAction(): String = "com.google.android.gms.home.interaction.service.START"

  override fun getUseDynamicLookup(): Boolean = true

  /** The service as a local binder gives it; a remote one needs its proxy, which isn't part of this program. */
  override fun createServiceInterface(iBinder: IBinder): zzax? = iBinder.queryLocalInterface(SERVICE_DESCRIPTOR) as? zzax

  companion object {
    const val SERVICE_DESCRIPTOR: String = "com.google.android.gms.home.internal.IHomeInteractionService"
  }
}
