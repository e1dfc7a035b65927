package com.zenlanex.smart.gzlminiapp.arch

import com.zenlanex.smart.gzlminiapp.arch.task.Task

/** An interface for scheduling [Task] execution. */
internal interface TaskScheduler {

  /**
   * Posts a block of code to be executed by the scheduler.
   *
   * @param block The block of code to be executed.
   */
  fun post(block: () -> Unit)

  /**
   * Checks if the calling thread is the designated task thread for this scheduler.
   *
   * @return `true` if the calling thread is the task thread, `false` otherwise.
   */
  fun isOnTaskThread(): Boolean

  /**
   * Executes a block of code immediately if the calling thread is the task thread,
   * otherwise posts the block of code to be executed by the scheduler.
   *
   * @param block The block of code to be executed.
   */
  fun runOrPost(block: () -> Unit)

  /**
   * Schedules a list of tasks for execution by the scheduler.
   *
   * @param tasks The list of tasks to be executed.
   */
  fun schedule(tasks: List<Task<*>>)
}
