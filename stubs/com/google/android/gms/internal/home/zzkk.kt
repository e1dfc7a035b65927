// Stand-in for a class of the Google Home SDK (play-services-home; no registry serves it), written from its callers:
// the interaction client, through which the SDK reads the home graph from Google's home service and
// sends it commands.
package com.google.android.gms.internal.home

import com.google.home.HomeConfig
import kotlinx.coroutines.flow.Flow

interface zzkk {
  /** The configuration that the client was made with. */
  fun zza(): HomeConfig

  /** Sends commands one by one; each answer carries its object's id. */
  suspend fun zzh(commands: List<zzkl>): List<zzkm>

  /** Sends commands as one batch; the answers come in the commands' order. */
  suspend fun zzi(commands: List<zzkl>): List<zzkm>

  /** Sends one command; null when the service gives no answer. */
  suspend fun executeCommand(command: zzkl): zzkm?

  /** The objects that pass the filter, with the traits named (all when none), as they change. */
  fun zzf(objectFilter: zzkh, traitFilter: List<String>): Flow<List<zzlp>>

  /** The events of the objects that pass the filter. */
  fun zzg(objectFilter: zzkh): Flow<zzko>
}
