/*
 * Models a unit of asynchronous work that runs through a TaskContainer and publishes its result or
 * error through a single lazily created Output. Other tasks' Inputs can bind to that Output. A
 * subclass builds its output and input properties from the delegates, adds dependencies, and then
 * start() is called. start() calls container.startTask and then run(), and run() eventually
 * reports back through notifyComplete or notifyError. Completion, failure and cancellation are
 * posted via container.postBlock and guarded by the done flag, so only the first one to run has
 * any effect. State changes go to listeners through container.runImmediately, and each listener
 * gets repeated states filtered out.
 */
package com.zenlanex.smart.gzlminiapp.arch.task

import androidx.annotation.AnyThread
import androidx.annotation.GuardedBy
import com.zenlanex.smart.gzlminiapp.arch.VALUE_UNSET
import java.util.concurrent.atomic.AtomicReference
import kotlin.reflect.KProperty

abstract class Task<T>(private val container: TaskContainer) {

    @Volatile
    private var done = false

    @Volatile
    private var canceled = false


    /**
     * Resolved on first use, so the container is asked for the manager only when a dependency is
     * added or getDependencyManager is called, not while the task is being constructed.
     */
    private val lazyDependencyManager: TaskDependencyManager by lazy {
        container.getDependencyManager(this)
    }
    /**
     * Holds at most one delegate; the compareAndSet in newOutputDelegate is what limits a task to
     * a single output property.
     */
    private val outputDelegate = AtomicReference<Task<T>.OutputDelegate<*>?>()

    private val id: Int = System.identityHashCode(this)

    /**
     * For example, an identity hash of 123456789 gives 123456789 % 10000 = 6789, so the name
     * becomes "MyTask(6789)".
     */
    private var name: String = "${javaClass.simpleName}(${id % 10000})"

    private var output: Output<T>? = null

    @Volatile
    private var state: Int = 0

    @GuardedBy("listeners")
    private val listeners = LinkedHashMap<TaskStateListener, TaskStateListenerWrapper>()

    open fun getName(): String = name

    fun getId(): Int = id

    fun getState() = state

    fun isCanceled() = canceled

    abstract fun run()

    protected fun newOutputDelegate(): Task<T>.OutputDelegate<T> {
        val delegate = OutputDelegate<T>()
        // A second call finds the reference already set and throws, even from another thread.
        if (!outputDelegate.compareAndSet(null, delegate)) {
            throw IllegalStateException("Only one output property is allowed")
        }
        return delegate
    }

    /**
     * Prefers the Output already stored; otherwise asks the delegate to create one. Returns null
     * when the subclass never called newOutputDelegate, and in that case the notify methods skip
     * setValue and setError.
     */
    @Suppress("UNCHECKED_CAST")
    private fun resolveOutput(): Output<T>? = output ?: outputDelegate.get()?.getOrCreateOutput(this) as? Output<T>

    /**
     * Inputs made this way are always marked as required.
     */
    protected fun <T> newInputDelegate(): InputDelegate<T> = InputDelegate<T>(true)

    fun addDependencies(vararg tasks: Task<*>) = dependOn(*tasks)

    fun dependOn(vararg tasks: Task<*>) {
        for (task in tasks) {
            // Each task becomes an execution dependency with this task as the dependent side;
            // duplicates are passed on to the manager unchanged.
            getDependencyManager().addDependency(TaskExecutionDependency(this, task))
        }
    }

    /**
     * Null both when there is no output and when the output holds a value or nothing yet.
     */
    fun getError(): Throwable? = resolveOutput()?.getError()

    @AnyThread
    protected fun notifyComplete(result: T) {
        container.postBlock {
            // The done flag makes completion, failure and cancellation mutually exclusive;
            // whichever posted block runs first decides the outcome.
            if (!done) {
                done = true
                // If cancel() ran before this block, the result is discarded and the task is
                // reported as canceled instead.
                if (!canceled) {
                    resolveOutput()?.setValue(result)
                    container.completeTask(this, result)
                    onSucceeded(result)
                    onFinished()
                } else {
                    container.cancelTask(this)
                    onCanceled()
                    onFinished()
                }
            }
        }
    }

    @AnyThread
    protected fun notifyError(error: Throwable) {
        container.postBlock {
            if (!done) {
                done = true
                if (!canceled) {
                    // The error is stored before container.failTask, so anything the container
                    // triggers can already read it through getError.
                    resolveOutput()?.setError(error)
                    container.failTask(this, error)
                    onFailed()
                    onFinished()
                } else {
                    container.cancelTask(this)
                    onCanceled()
                    onFinished()
                }
            }
        }
    }

    @AnyThread
    protected fun notifyCanceled() {
        container.postBlock {
            if (!done) {
                done = true
                // The container and callbacks are told only when canceled is set; start() calls
                // this only in that case.
                if (canceled) {
                    container.cancelTask(this)
                    onCanceled()
                    onFinished()
                }
            }
        }
    }

    open fun onSucceeded(result: T) {
        // override me
    }

    open fun onFailed() {
        // override me
    }

    open fun onFinished() {
        // override me
    }

    @AnyThread
    fun cancel() {
        container.postBlock {
            // Ignored after completion or on a repeated request, so onCancelRequested runs at most
            // once and never after a result.
            if (!done && !canceled) {
                canceled = true
                onCancelRequested()
            }
        }
    }

    open fun onCancelRequested() {
        // override me
    }

    open fun onCanceled() {
        // override me
    }

    fun start() {
        // A task canceled before it starts never runs; it goes straight to the canceled path.
        if (canceled) {
            notifyCanceled()
            return
        }
        // The container is informed before run() begins the work.
        container.startTask(this)
        run()
    }

    fun getDependencyManager(): TaskDependencyManager = lazyDependencyManager

    fun setState(@TaskState newState: Int) {
        // Setting the same state again notifies no one.
        if (this.state != newState) {
            this.state = newState
            notifyStateChanged()
        }
    }

    private fun notifyStateChanged() {
        container.runImmediately {
            // The lock keeps addTaskStateListener from modifying the map while it is being
            // iterated.
            synchronized(listeners) {
                for (value in listeners.values) {
                    value.onStateChanged(this, state)
                }
            }
        }
    }

    fun addTaskStateListener(listener: TaskStateListener) {
        synchronized(listeners) {
            // Adding the same listener twice fails with IllegalStateException.
            check(listener !in listeners)
            val wrapper = TaskStateListenerWrapper(listener)
            listeners[listener] = wrapper
            // report the current state to the newly added listener
            container.runImmediately {
                // The new listener receives the current state at once; its wrapper then drops a
                // following notification if it carries the same state.
                wrapper.onStateChanged(this, state)
            }
        }
    }

    // Forwards a state only when it differs from the last one delivered
    private class TaskStateListenerWrapper(private val wrapped: TaskStateListener) : TaskStateListener {
        private var lastState: Int? = null
        override fun onStateChanged(task: Task<*>, @TaskState newState: Int) {
            // For example, the states 1, 1, 2 are forwarded as 1 and 2.
            if (lastState == null || lastState != newState) {
                lastState = newState
                wrapped.onStateChanged(task, newState)
            }
        }
    }

    interface TaskStateListener {
        fun onStateChanged(task: Task<*>, @TaskState newState: Int)
    }

    @Retention(AnnotationRetention.RUNTIME)
    annotation class TaskState {
        companion object
    }

    inner class OutputDelegate<R>() {
        operator fun getValue(thisRef: Task<T>, property: KProperty<*>): Output<T> {
            return getOrCreateOutput(thisRef)
        }

        fun getOrCreateOutput(thisRef: Task<T>): Output<T> {
            // Checks again under the delegate's lock, so concurrent first reads share one Output.
            // The Output is stored in the task's output field, so resolveOutput and the property
            // return the same instance.
            return this@Task.output ?: synchronized(this) {
                this@Task.output ?: Output<T>(thisRef).also {
                    this@Task.output = it
                }
            }
        }
    }

    class Output<T>(private val owner: Task<T>) {
        private var failed = false
        /**
         * The VALUE_UNSET sentinel tells "not yet set" apart from a legitimately null result;
         * failed tells whether the stored object is an error.
         */
        private var value: Any? = VALUE_UNSET  // Any = result or error

        private val subscriptions = mutableListOf<Subscription<T>>()

        fun getError(): Throwable? {
            return if (failed && value != VALUE_UNSET)
                value as Throwable
            else
                null
        }

        fun getValueOrNull(): T? = value.takeIf { it != VALUE_UNSET && !failed } as T?

        fun requireValue(): T {
            val value = value
            if (value == VALUE_UNSET || failed) {
                // The stored error, or null if nothing was set, is passed along as the exception's
                // cause.
                throw TaskException("Task output value is not set or has an error", getError())
            }
            @Suppress("UNCHECKED_CAST")
            return value as T
        }

        fun getOwner(): Task<T> = owner

        fun setValue(value: T) {
            // A value or an error can be stored only once; any second assignment throws.
            if (this.value != VALUE_UNSET) {
                throw IllegalStateException("Task output already has a value")
            }
            this.value = value
            // Subscribers are called synchronously on the caller's thread. A subscription added
            // after this point is never told about the value.
            for (subscription in subscriptions) {
                subscription.onValue(value)
            }
        }

        fun setError(error: Throwable) {
            if (value != VALUE_UNSET) {
                throw IllegalStateException("Task output already has a value")
            }
            this.failed = true
            this.value = error
            for (subscription in subscriptions) {
                subscription.onError(error)
            }
        }

        fun subscribe(subscription: Subscription<T>) {
            subscriptions.add(subscription)
        }

        override fun toString(): String {
            return "Output@${owner.getName()}(value=$value, subscriptions=${subscriptions.size})"
        }

        interface Subscription<T> {
            fun onValue(value: T)
            fun onError(error: Throwable)
        }
    }

    class Input<T>(
        private val required: Boolean,
        private val owner: Task<*>
    ) {
        private var failed = false
        private var value: Any? = VALUE_UNSET  // Any = result or error
        private var dependency: TaskOutputDependency<T>? = null

        fun bindOutput(taskOutput: Task.Output<T>) {
            if (value != VALUE_UNSET) {
                throw IllegalStateException("Task input already has a value")
            }
            // Only registers the dependency with the owning task's manager; no value is copied at
            // binding time.
            val taskOutputDependency = TaskOutputDependency(this, taskOutput)
            owner.getDependencyManager().addDependency(taskOutputDependency)
            this.dependency = taskOutputDependency
        }

        fun getValueOrNull(): T? = value.takeIf { it != VALUE_UNSET && !failed } as T?

        fun requireValue(): T {
            val value = value
            if (value == VALUE_UNSET || failed) {
                // Unlike Output.requireValue, the stored error is not attached to the exception.
                throw IllegalStateException("Task input value is not set")
            }
            @Suppress("UNCHECKED_CAST")
            return value as T
        }

        fun getOwner(): Task<*> = owner

        fun isRequired(): Boolean = required

        fun setValue(value: T) {
            // As with Output, the first value or error wins and any later assignment throws.
            if (this.value != VALUE_UNSET) {
                throw IllegalStateException("Task input already has a value: ${this.value}")
            }
            this.value = value
        }

        fun setError(error: Throwable) {
            if (value != VALUE_UNSET) {
                throw IllegalStateException("Task input already has a value: $value")
            }
            this.failed = true
            this.value = error
        }

        override fun toString(): String {
            return "Input@${owner.getName()}(" +
                "value=$value, " +
                "required=$required, " +
                "dependency=${dependency?.taskOutput ?: "none"})"
        }


    }

    class InputDelegate<T>(private val required: Boolean) {
        private var input: Task.Input<T>? = null
        operator fun getValue(thisRef: Task<*>, property: KProperty<*>): Task.Input<T> {
            // Same once-only creation as OutputDelegate. The Input belongs to the task whose
            // property is read and uses the required flag given to the delegate.
            return input ?: synchronized(this) {
                input ?: Task.Input<T>(required, thisRef).also {
                    input = it
                }
            }
        }
    }
}
