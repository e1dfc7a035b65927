/*
 * Builds a shared stream of component events and turns raw event payloads into Event objects. The
 * shared flow switches to a new upstream each time d() emits, and again each time homeManager.m()
 * emits; a null value gives an empty flow. shareIn runs one upstream collection in the l().c()
 * scope while subscribers exist, stops it 500 ms after the last one leaves, and replays nothing.
 * createEvent finds an event factory by the payload's zzb().zza() key and returns null, with a log
 * line, when none matches.
 */
package com.google.home.internal.impl

import com.google.android.gms.internal.home.zzka
import com.google.android.gms.internal.home.zzkc
import com.google.android.gms.internal.home.zzkg
import com.google.android.gms.internal.home.zzkh
import com.google.android.gms.internal.home.zzko
import com.google.home.Event
import com.google.home.Trait
import com.google.home.TraitFactory
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.shareIn

/** Controller responsible for providing access to component events. */
internal class EventController(
  internal val homeManager: HomeManagerImpl,
  permissionMetadataController: PermissionMetadataController,
) : BaseController(permissionMetadataController) {
  /**
   * Single-matcher filter on the component type string, passed to zzka.zzb for each non-null
   * source.
   */
  private val componentFilter =
    zzkh(matchers = listOf(zzkg("home.internal.types.Component")))

  /** Shared component events, restarted whenever the permission metadata or the source changes. */
  private val sharedFlow: SharedFlow<zzko> =
    permissionMetadataController.d().flatMapLatest {
      // flatMapLatest cancels the previous inner collection when a new source arrives, so a stale
      // source stops emitting; a null source keeps the flow alive but silent.
      homeManager.m().flatMapLatest { it?.let { zzka.zzb(it, componentFilter) } ?: emptyFlow() }
    }.shareIn(
      homeManager.l().c(), SharingStarted.WhileSubscribed(500, 0), 0
    )

  internal fun createEvent(factory: TraitFactory<out Trait>, payload: zzkc): Event? {
    // A missing map entry and a null c() both leave eventFactory null.
    val eventFactory = e(factory.c())[payload.zzb().zza()]?.c()
    return if (eventFactory == null) {
      // Returning null instead of throwing lets callers drop the payload and keep collecting.
      HomeSdkLogger.a().zzc().zza("Could not find an event factory for: %s", payload.zzb().zza())
      null
    } else {
      b(eventFactory, payload)
    }
  }
}
