/*
 * Adapts a Kotlin lambda to an androidx Function that maps each input to a LiveData.
 */
package com.calverex.security.vas.base.ext

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData

/**
 * Simplified variant of [SwitchMapResourceFunction].
 */
internal class SwitchMapFunction<I, O> : Function<I, LiveData<O>> {
    lateinit var mapper: (I) -> LiveData<O>

    /**
     * Throws UninitializedPropertyAccessException if mapper was never assigned.
     */
    override fun apply(input: I): LiveData<O> {
        return mapper.invoke(input)
    }
}
