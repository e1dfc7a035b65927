/*
 * Receives update data from the service and hands it to the held listener, wrapping the data and
 * the stored string in a zzad notifier.
 */
package com.google.android.gms.home.internal

import com.google.android.gms.common.api.internal.ListenerHolder
import com.google.android.gms.internal.home.zzbi
import com.google.android.gms.internal.home.zzll

class zzae internal constructor(
  internal val zza: ListenerHolder<zzll>,
  internal val zzb: String,
) : zzbi() {
  override fun zze(data: com.google.android.gms.internal.home.zzaf) {
    val subscriptionNotifier = zzad(data, zzb)
    zza.notifyListener(subscriptionNotifier)
  }
}
