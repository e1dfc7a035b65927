package com.calverex.security.vas.base.loadstate

/** Makes the items that a list shows from the loaded data. */
fun interface ListTransformer<T, S> {
    fun transform(data: List<T>): List<S>
}
