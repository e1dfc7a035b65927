package com.zenlanex.smart.gzlminiapp.arch

import com.zenlanex.smart.gzlminiapp.arch.task.Task
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory

/**
 * A [TaskScheduler] implementation that executes tasks on a single, dedicated thread.
 *
 * This implementation uses a [ExecutorService] with a single worker thread.
 * Tasks are posted to this executor and executed sequentially.
 */
internal class SingleThreadTaskScheduler : TaskScheduler, ThreadFactory {

  private val executor: ExecutorService = Executors.newSingleThreadExecutor(this)

  @Volatile
  private var thread: Thread? = null

  override fun post(block: () -> Unit) {
    executor.execute(block)
  }

  /**
   * Before the first post no thread exists, so this is false on every thread until the worker is
   * created.
   */
  override fun isOnTaskThread(): Boolean {
    return Thread.currentThread() == thread
  }

  override fun runOrPost(block: () -> Unit) {
    if (isOnTaskThread()) {
      block.invoke()
    } else {
      executor.execute(block)
    }
  }

  override fun schedule(tasks: List<Task<*>>) {
    executor.execute {
      tasks.forEach(Task<*>::start)
    }
  }

  /**
   * The executor calls this once for its single worker, so the recorded thread is the only one
   * that ever runs tasks here.
   */
  override fun newThread(r: Runnable?): Thread? {
    thread = Thread(r, "SingleThreadTaskScheduler")
    return thread
  }
}
