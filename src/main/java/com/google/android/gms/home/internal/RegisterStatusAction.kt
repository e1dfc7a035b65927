/*
 * Registration step run with a client, a subscriber callback and a status callback. It fills a
 * zzah builder with both callbacks, the subscription and a value derived from the owner, then
 * builds the request and sends it through the service's zzj call.
 */
package com.google.android.gms.home.internal

import android.os.IInterface
import com.google.android.gms.common.api.internal.IStatusCallback
import com.google.android.gms.internal.home.zzah
import com.google.android.gms.internal.home.zzau
import com.google.android.gms.internal.home.zzum

internal class RegisterStatusAction(private val subscription: zzum, private val owner: zzaq) : (InteractionClientImpl, IInterface, IStatusCallback.Stub) -> Unit {
    override fun invoke(clientImpl: InteractionClientImpl, subscriberCallback: IInterface, statusCallback: IStatusCallback.Stub) {
        val serviceBuilder = zzah()
        serviceBuilder.zza(statusCallback)
        // Throws ClassCastException unless the callback is a zzau.
        serviceBuilder.zzb(subscriberCallback as zzau)
        serviceBuilder.zzc(subscription)
        serviceBuilder.zzd(zzaq.zzm(owner))
        val subscriberRegistration = serviceBuilder.zze()
        val service = clientImpl.getService()
        service.zzj(subscriberRegistration)
    }
}
