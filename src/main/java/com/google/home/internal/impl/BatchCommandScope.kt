package com.google.home.internal.impl

import com.google.android.gms.internal.home.zzkk
import com.google.home.BatchScope
import com.google.home.BatchableCommand
import com.google.home.HomeException

/**
 * A [BatchScope] that collects [BatchableCommand]s and sends them to the interaction client
 * together when committed.
 */
internal class BatchCommandScope(
  private val interactionClient: zzkk,
) : BatchScope {

  /**
   * Set on the first commit so a scope can be committed only once; a second commit fails.
   */
  private var committed = false
  /**
   * Commands and their deferred responses are kept in the same order, so index i of one matches
   * index i of the other.
   */
  private val commands: MutableList<BatchableCommand<*>> = mutableListOf()
  /**
   * Each entry is completed from the response at the same index, so this list must stay the same
   * length as commands.
   */
  private val deferredResponses: MutableList<DeferredCommandResponse<*>> = mutableListOf()

  /** Sends translated commands to interaction client. */
  @Throws(HomeException::class)
  suspend fun commit() {
    // The flag is set before sending, so a commit that fails part-way cannot be retried on this
    // scope.
    if (committed) throw HomeException.failedPrecondition("Batch has already been committed.")
    committed = true

    // An empty batch makes no client call and completes nothing.
    if (commands.isEmpty()) return

    val batchedCommands = commands.map { it.command }
    val batchedResponses = interactionClient.zzi(batchedCommands)

    // Responses are matched to commands by position, assuming the client returns them in request
    // order.
    for (i in batchedResponses.indices) {
      deferredResponses[i].complete(batchedResponses[i])
    }
  }
}
