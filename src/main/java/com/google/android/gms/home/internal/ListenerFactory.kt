/*
 * Singleton factory that builds a DataListenerAdapter2 from a listener holder, taking the receive
 * handle string from zzc() on the given zzkr.
 */
package com.google.android.gms.home.internal

import com.google.android.gms.common.api.internal.ListenerHolder
import com.google.android.gms.internal.home.zzjy
import com.google.android.gms.internal.home.zzkr

internal object ListenerFactory : (zzkr, ListenerHolder<zzjy>) -> DataListenerAdapter2 {
    override fun invoke(receiveHandle: zzkr, listenerHolder: ListenerHolder<zzjy>): DataListenerAdapter2 = DataListenerAdapter2(listenerHolder, receiveHandle.zzc())
}
