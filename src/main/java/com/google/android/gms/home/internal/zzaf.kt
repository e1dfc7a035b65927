/*
 * Builds a zzae from a receive handle and a listener holder, taking the string later passed to
 * notifiers from the handle's zzc().
 */
package com.google.android.gms.home.internal

import com.google.android.gms.common.api.internal.ListenerHolder
import com.google.android.gms.internal.home.zzkr
import com.google.android.gms.internal.home.zzll

internal object zzaf : Function2<zzkr, ListenerHolder<zzll>, zzae> {
  override fun invoke(
    receiveHandle: zzkr,
    listenerHolder: ListenerHolder<zzll>,
  ): zzae {
    return zzae(listenerHolder, receiveHandle.zzc())
  }
}
