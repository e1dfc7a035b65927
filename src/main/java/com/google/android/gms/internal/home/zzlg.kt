/*
 * Turns subscription parameters into a flow of object lists. One callback flow per parameter set
 * is merged, and its events are folded into a state made of a count of unprimed subscriptions and
 * per-object trait maps. The seed state is dropped, and later stages turn each state into a list.
 * Helpers send events into channels and convert maps into zzlp lists.
 */
@file:JvmName("zzlg")

package com.google.android.gms.internal.home

import java.util.concurrent.CancellationException
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.*

public fun zzkk.zzb(
  subscriptionParamList: List<SubscriptionParams>
): Flow<List<zzlp>> {
  val objectUpdatesFlows =
    subscriptionParamList.map { callbackFlow(zzld(this, it, null)) }
  val stateFlow =
    objectUpdatesFlows
      .merge()
      // Folds the events of all subscriptions into one combined state.
      .runningFold(zzkt(subscriptionParamList.size, emptyMap())) { state: zzkt, event: zzks ->
        var remainingUnprimedSubscriptions = state.zza()
        val objectsMap = state.zzb().toMutableMap()

        when (event) {
          is zzlj -> {
            objectsMap
              .getOrPut(event.zza().zza()) { mutableMapOf() }
              .putAll(event.zza().zzb())
          }

          is zzlm -> {
            // Removes only the listed trait keys from that object. An object not yet in the map is
            // ignored.
            objectsMap[event.zza().zza()]?.keys?.removeAll(event.zzb().toSet())
          }

          is zzkn -> {
            objectsMap.keys.removeAll(event.zza().toSet())
          }

          is zzkq -> {
            remainingUnprimedSubscriptions--
          }

          is zzli -> {
            // Other change types leave the state as it is. This one throws zzku, which ends the
            // fold unless the retry predicate accepts it.
            if (event.zza() == zzlk.CHANGE_TYPE_DATA_RECOMPUTATION_REQUIRED) {
              throw zzku(
                "Permissions updated; subscription may be missing access."
              )
            }
          }
        }
        zzkt(remainingUnprimedSubscriptions, objectsMap)
      }
      .drop(1)
      .retry(predicate = zzlf(null))
  val objectsFlow = zzkx(stateFlow).distinctUntilChanged()
  return zzla(objectsFlow)
}

public fun zzkk.zzc(
  objectFilter: zzkh,
  traitFilter: List<String> = emptyList(),
): Flow<List<zzlp>> {
  return zzb(listOf(SubscriptionParams(objectFilter, traitFilter)))
}

/**
 * Sends the value without failing if the channel was closed because its scope was cancelled.
 */
public fun zze(channel: SendChannel<Any?>, value: Any?) {
  try {
    channel.trySendBlocking(value).getOrThrow()
  } catch (e: CancellationException) {
  }
}

private const val zza = "SubscriptionFlow"
private val zzb = zzig.zza(zza)

public fun zza(): zzif = zzb

/**
 * Builds one zzlp per entry from its key, a copy of its trait map, and false.
 */
public fun Map<String, Map<String, Any?>>.zzf(): List<zzlp> {
  return map { zzlp(it.key, it.value.toMap(), false) }
}
