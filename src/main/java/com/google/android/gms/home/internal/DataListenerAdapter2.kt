/*
 * Bridges incoming service callbacks to listeners: each zze call wraps the received data and the
 * stored receive handle in an EventNotifier and passes it to the ListenerHolder.
 */
package com.google.android.gms.home.internal

import com.google.android.gms.common.api.internal.ListenerHolder
import com.google.android.gms.internal.home.zzat
import com.google.android.gms.internal.home.zzh
import com.google.android.gms.internal.home.zzjy

class DataListenerAdapter2 internal constructor(
    private val listenerHolder: ListenerHolder<zzjy>,
    private val receiveHandle: String,
) : zzat() {
    override fun zze(data: zzh) {
        listenerHolder.notifyListener(
            EventNotifier(
                eventSource = data,
                receiveHandle = receiveHandle,
            )
        )
    }
}
