/*
 * Sends a request to the bound service. The three untyped arguments are cast to the client,
 * subscriber and result callback, packed with the stored values into a built request, and passed
 * to the service's zzg call.
 */
package com.google.android.gms.home.internal

import android.os.IInterface
import com.google.android.gms.common.internal.BaseGmsClient
import com.google.android.gms.internal.home.zzax
import com.google.android.gms.internal.home.zzbc
import com.google.android.gms.internal.home.zzbj
import com.google.android.gms.internal.home.zzuo

internal class zzag(
  internal val zza: zzuo,
  internal val zzb: zzaq,
) : Function3<Any?, Any?, Any?, Unit> {
  override fun invoke(clientImpl: Any?, subscriberCallback: Any?, resultCallback: Any?) {
    // A wrong argument type throws ClassCastException before anything is sent.
    val client: BaseGmsClient<*> = clientImpl as InteractionClientImpl
    val subscriber = subscriberCallback as IInterface
    val callback = resultCallback as zzbc
    val builder = com.google.android.gms.internal.home.zzu()
    builder.zza(callback)
    builder.zzb(subscriber as zzbj)
    builder.zzc(zza)
    builder.zzd(zzaq.zzm(zzb))
    val built = builder.zze()
    (client.service as zzax).zzg(built)

      return Unit
  }
}
