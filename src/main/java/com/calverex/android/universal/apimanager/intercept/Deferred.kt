/*
 * Models a value that is handed to a callback instead of returned, so a step can finish now or
 * later. Subclasses supply onEvaluate and callers go through evaluate. The companion builds
 * constant, recomputed and transformed instances; a transformed one pulls from its source and
 * passes each value, with the downstream callback, to the given function.
 */
package com.calverex.android.universal.apimanager.intercept

/**
 * 延时器，表示一系列操作的延时计算值
 */
abstract class Deferred<T> {

    @Volatile
    private var evaluated = false

    /**
     * Must deliver the result to callback; nothing is cached, so every evaluate runs this again,
     * and lazyValue calls its function anew each time.
     */
    protected abstract fun onEvaluate(callback: ValueCallback<T>)

    fun evaluate(callback: ValueCallback<T>) {
        onEvaluate(object : ValueCallback<T> {
            override fun onValue(value: T) {
                callback.onValue(value)
                evaluated = true
            }
        })
    }

    fun interface ValueCallback<T> {
        fun onValue(value: T)
    }

    companion object {
        fun <T> Deferred<T>.transformValue(
                transformation: (value: T, callback: ValueCallback<T>) -> Unit
        ): Deferred<T> = object : Deferred<T>() {
            override fun onEvaluate(callback: ValueCallback<T>) {
                this@transformValue.onEvaluate(object : ValueCallback<T> {
                    override fun onValue(value: T) {
                        transformation(value, callback)
                    }
                })
            }
        }

        fun <T> value(value: T): Deferred<T> = object : Deferred<T>() {
            override fun onEvaluate(callback: ValueCallback<T>) {
                callback.onValue(value)
            }
        }

        fun <T> lazyValue(lazyValue: () -> T): Deferred<T> = object : Deferred<T>() {
            override fun onEvaluate(callback: ValueCallback<T>) {
                callback.onValue(lazyValue())
            }
        }
    }
}
