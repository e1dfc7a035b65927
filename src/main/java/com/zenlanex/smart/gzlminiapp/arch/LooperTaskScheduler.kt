package com.zenlanex.smart.gzlminiapp.arch

import android.os.Handler
import android.os.HandlerThread
import com.zenlanex.smart.gzlminiapp.arch.task.Task

/**
 * A [TaskScheduler] implementation that utilizes a `looper` to manage and execute tasks.
 *
 * This class uses a [HandlerThread] and a [Handler] to post tasks for asynchronous execution on a
 * separate thread. It provides mechanisms to post tasks, check if the current thread
 * is the task thread, and ensure certain operations are run on the looper thread.
 */
internal class LooperTaskScheduler : TaskScheduler {
  /**
   * The thread is created and started on first use, so a scheduler that never posts never spawns a
   * thread.
   */
  private val taskMainThread by lazy {
    HandlerThread("TaskMainThread").also {
      it.start()
    }
  }

  private val _taskMainHandler by lazy {
    Handler(taskMainThread.looper)
  }

  override fun post(block: () -> Unit) {
    _taskMainHandler.post {
      block()
    }
  }

  override fun isOnTaskThread(): Boolean {
    // Reading the looper here starts the thread if needed, so calling this first never returns a
    // false result from a missing thread.
    return Thread.currentThread() == taskMainThread.looper.thread
  }

  override fun runOrPost(block: () -> Unit) {
    if (isOnTaskThread()) {
      block()
    } else {
      // Posted blocks run in posting order on the one looper thread, after any block already
      // queued.
      _taskMainHandler.post {
        block()
      }
    }
  }

  override fun schedule(tasks: List<Task<*>>) {
    // All tasks are started in list order within one posted block, so no other posted block runs
    // between two starts.
    post {
      tasks.forEach(Task<*>::start)
    }
  }
}
