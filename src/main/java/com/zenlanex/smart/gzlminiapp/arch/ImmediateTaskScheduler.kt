package com.zenlanex.smart.gzlminiapp.arch

import com.zenlanex.smart.gzlminiapp.arch.task.Task

/** [TaskScheduler] implementation that performs tasks immediately on the calling thread. */
internal class ImmediateTaskScheduler : TaskScheduler {

  /**
   * Blocks run synchronously, so a block that posts again recurses on the same stack rather than
   * being queued.
   */
  override fun post(block: () -> Unit) = block()

  override fun isOnTaskThread() = true

  override fun runOrPost(block: () -> Unit) = block()

  override fun schedule(tasks: List<Task<*>>) {
    // Tasks start one after another in list order before this call returns.
    tasks.forEach(Task<*>::start)
  }
}
