/*
 * Builds a TransformListLoadState and runs an optional setup block on it, and replaces a
 * MutableLiveData value through a function.
 */
package com.calverex.security.vas.base.loadstate

import androidx.lifecycle.MutableLiveData

inline fun <T, S> createListLoadState(
    initialState: State,
    transformer: ListTransformer<T, S>,
    listEndDetector: ListEndDetector<T>,
    noinline block: (TransformListLoadState<T, S>.() -> Unit)? = null,
): TransformListLoadState<T, S> = TransformListLoadState(
    initialState = initialState,
    listEndDetector = listEndDetector,
    transformer = transformer
).apply { block?.invoke(this) }

inline fun <T> MutableLiveData<T>.updateLiveData(
    action: (T) -> T,
) {
    // When the current value is null, nothing is set and action is not called.
    value?.let { value = action(it) }
}
