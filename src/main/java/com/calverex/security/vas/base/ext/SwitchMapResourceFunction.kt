package com.calverex.security.vas.base.ext

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import com.calverex.security.vas.base.Resource

/**
 * Switch map function that passes each [Resource] to [mapper].
 */
internal class SwitchMapResourceFunction<T, S> : Function<Resource<T>, LiveData<S>> {
    /**
     * Must be assigned before the first apply call; every resource, whatever its status, reaches
     * the mapper.
     */
    lateinit var mapper: (Resource<T>) -> LiveData<S>

    override fun apply(input: Resource<T>): LiveData<S> = mapper(input)
}
