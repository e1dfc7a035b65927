/*
 * Links one task's output to another task's input. When the output emits a value, the value is
 * copied into the input and the dependency becomes ready. When the output emits an error, the
 * error is passed on as well, but the dependency becomes ready only if the input is not required.
 * Listeners added before readiness are queued and notified once. Listeners added after readiness
 * are called at once.
 */
package com.zenlanex.smart.gzlminiapp.arch.task

import androidx.annotation.GuardedBy

class TaskOutputDependency<T : Any?>(
    val taskInput: Task.Input<T>,
    val taskOutput: Task.Output<T>
) : TaskDependency {

    @GuardedBy("readyListeners")
    private val readyListeners: MutableList<TaskDependency.ReadyListener> = mutableListOf()

    private var ready: Boolean = false

    init {
        taskOutput.subscribe(object : Task.Output.Subscription<T> {
            override fun onValue(t: T) {
                taskInput.setValue(t)
                markReady()
            }

            override fun onError(error: Throwable) {
                taskInput.setError(error)
                if (!taskInput.isRequired()) {
                    markReady();
                }
            }
        })
    }

   val isReady:Boolean
       get() =ready

    override fun addReadyListener(listener: TaskDependency.ReadyListener) {
        synchronized(readyListeners){
          if (ready){
              listener.onDependencyReady(this)
          }else readyListeners.add(listener)
        }
    }

    override val dependency: Task<*>
        get() = taskOutput.getOwner()

    override val dependant: Task<*>
        get() = taskInput.getOwner()

    fun markReady() {
        synchronized(readyListeners){
            // A second value, or a value after an optional error, would fail this check, so the
            // output must signal readiness at most once.
            check(!ready)
            ready=true
            for (listener in readyListeners) {
                listener.onDependencyReady(this)
            }
            readyListeners.clear()
        }

    }
}
