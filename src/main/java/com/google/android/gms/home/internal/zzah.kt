/*
 * Follows the same request path as zzag but completes through a status callback stub. It casts the
 * arguments, builds the request with zzak and passes it to the service's zzh call.
 */
package com.google.android.gms.home.internal

import android.os.IInterface
import com.google.android.gms.common.api.internal.IStatusCallback
import com.google.android.gms.common.internal.BaseGmsClient
import com.google.android.gms.internal.home.zzak
import com.google.android.gms.internal.home.zzax
import com.google.android.gms.internal.home.zzbj
import com.google.android.gms.internal.home.zzuo

internal class zzah(
  internal val zza: zzuo,
  internal val zzb: zzaq,
) : Function3<Any?, Any?, Any?, Unit> {
  /**
   * Each cast throws ClassCastException if the caller passes a different type, so nothing is sent
   * in that case.
   */
  override fun invoke(clientImpl: Any?, subscriberCallback: Any?, statusCallback: Any?) {
    val client: BaseGmsClient<*> = clientImpl as InteractionClientImpl
    val subscriber = subscriberCallback as IInterface
    val stub = statusCallback as IStatusCallback.Stub
    val builder = zzak()
    builder.zza(stub)
    builder.zzb(subscriber as zzbj)
    builder.zzc(zza)
    builder.zzd(zzaq.zzm(zzb))
    val built = builder.zze()
    (client.service as zzax).zzh(built)
        return Unit
  }
}
