// Stand-in for parts of the home SDK (no registry serves the SDK), written from their callers:
// `ExperimentalHomeApi`, the opt-in marker of the SDK's experimental calls, and
// `newDisconnectedInteractionClientFlow()`, the interaction client of a manager that no home
// service is connected to yet (HomeManagerProvider.getInstance): it holds no objects and no
// events, and each command fails with FAILED_PRECONDITION.
package com.google.home

import com.google.android.gms.internal.home.zzkh
import com.google.android.gms.internal.home.zzkk
import com.google.android.gms.internal.home.zzkl
import com.google.android.gms.internal.home.zzkm
import com.google.android.gms.internal.home.zzko
import com.google.android.gms.internal.home.zzlp
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf

@RequiresOptIn(level = RequiresOptIn.Level.WARNING)
@Retention(AnnotationRetention.BINARY)
public annotation class ExperimentalHomeApi

@ExperimentalHomeApi
internal fun newDisconnectedInteractionClientFlow(): StateFlow<zzkk> =
  MutableStateFlow(DisconnectedInteractionClient(HomeConfig()))

private class DisconnectedInteractionClient(private val config: HomeConfig) : zzkk {
  override fun zza(): HomeConfig = config

  override suspend fun zzh(commands: List<zzkl>): List<zzkm> =
    if (commands.isEmpty()) emptyList() else disconnected()

  override suspend fun zzi(commands: List<zzkl>): List<zzkm> =
    if (commands.isEmpty()) emptyList() else disconnected()

  override suspend fun executeCommand(command: zzkl): zzkm? = disconnected()

  override fun zzf(objectFilter: zzkh, traitFilter: List<String>): Flow<List<zzlp>> =
    flowOf(emptyList())

  override fun zzg(objectFilter: zzkh): Flow<zzko> = emptyFlow()

  private fun disconnected(): Nothing =
    throw HomeException.failedPrecondition("The interaction client is not connected")
}
