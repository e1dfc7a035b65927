/*
 * Follows the same registration flow as the status variant, but with a zzr builder, a zzbc result
 * callback and the service's zzi call. The builder gets the callbacks, the subscription and the
 * owner-derived value before zze builds the request.
 */
package com.google.android.gms.home.internal

import android.os.IInterface
import com.google.android.gms.internal.home.zzau
import com.google.android.gms.internal.home.zzbc
import com.google.android.gms.internal.home.zzr
import com.google.android.gms.internal.home.zzum

internal class RegisterSubscriberAction(private val subscription: zzum, private val owner: zzaq) : (InteractionClientImpl, IInterface, zzbc) -> Unit {
    override fun invoke(clientImpl: InteractionClientImpl, subscriberCallback: IInterface, resultCallback: zzbc) {
        val serviceBuilder = zzr()
        serviceBuilder.zza(resultCallback)
        // A callback that is not a zzau throws ClassCastException here.
        serviceBuilder.zzb(subscriberCallback as zzau)
        serviceBuilder.zzc(subscription)
        serviceBuilder.zzd(zzaq.zzm(owner))
        val subscriberRegistration = serviceBuilder.zze()
        val service = clientImpl.getService()
        service.zzi(subscriberRegistration)
    }
}
