// Stand-in for a class of the Google Home SDK (play-services-home; no registry serves it), written from its callers:
// the interaction client that talks to Google's home service on the device (Play services' home
// module). That service, which holds the home graph and commands its devices, is not part of this
// program: the client sees no objects and no events, and each command fails with FAILED_PRECONDITION.
package com.google.android.gms.home.internal

import android.accounts.Account
import android.content.Context
import android.os.Looper
import com.google.android.gms.internal.home.zzkh
import com.google.android.gms.internal.home.zzkk
import com.google.android.gms.internal.home.zzkl
import com.google.android.gms.internal.home.zzkm
import com.google.android.gms.internal.home.zzko
import com.google.android.gms.internal.home.zzl
import com.google.android.gms.internal.home.zzlp
import com.google.home.HomeConfig
import com.google.home.HomeException
import java.util.concurrent.Executor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf

class zzaq(
  private val context: Context,
  private val options: zzl,
  private val looper: Looper? = null,
  private val executor: Executor,
  private val tokenStore: Any?,
  private val account: Account?,
  private val logger: Any?,
  private val config: HomeConfig = HomeConfig(),
) : zzkk {

  /** The form the SDK's providers call, with the mask of defaulted arguments (4: no looper). */
  constructor(
    context: Context,
    options: zzl,
    looper: Looper?,
    executor: Executor,
    tokenStore: Any?,
    account: Account?,
    logger: Any?,
    mask: Int,
    unused: Any?,
  ) : this(context, options, if (mask and 4 != 0) null else looper, executor, tokenStore, account, logger)

  override fun zza(): HomeConfig = config

  override suspend fun zzh(commands: List<zzkl>): List<zzkm> = commands.map { executeCommand(it) ?: unavailable() }

  override suspend fun zzi(commands: List<zzkl>): List<zzkm> = if (commands.isEmpty()) emptyList() else unavailable()

  override suspend fun executeCommand(command: zzkl): zzkm? = unavailable()

  override fun zzf(objectFilter: zzkh, traitFilter: List<String>): Flow<List<zzlp>> = flowOf(emptyList())

  override fun zzg(objectFilter: zzkh): Flow<zzko> = emptyFlow()

  private fun unavailable(): Nothing =
    throw HomeException.failedPrecondition("The home service is not available on this device")

  companion object {
    /** The client's session id, which its subscriptions are registered under. */
    @JvmStatic
    fun zzm(client: zzaq): String? = client.options.getClientSessionId()
  }
}
