@file:JvmName("TaskSchedulerKt")

package com.zenlanex.smart.gzlminiapp.arch

/**
 * Checks if the current thread is the designated task thread for this [TaskScheduler].
 *
 * This function throws an [IllegalStateException] if the current thread is not the task thread.
 *
 * @param msg An optional message to be included in the exception if the check fails.
 *            If null, a default message "Operation must be run in the task main thread." is used.
 * @throws IllegalStateException if the current thread is not the task thread.
 */
internal fun TaskScheduler.checkOnTaskThread(msg: String? = null) {
  // The message is built lazily, only when the check fails.
  check(isOnTaskThread()) {
    msg ?: "Operation must be run in the task main thread."
  }
}
