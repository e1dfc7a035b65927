// Stand-in for a kotlinx.coroutines flow operator under the short name that its minified callers
// use (`s`), which the served kotlinx-coroutines doesn't have: it hands on to
// distinctUntilChanged, as its callers (state flows of connectivity and permission states) use it.
@file:JvmName("FlowShortNames")

package kotlinx.coroutines.flow

public fun <T> Flow<T>.s(): Flow<T> = distinctUntilChanged()

/** `j`: the terminal collect, as its caller (the device management page's loading flow) uses it. */
public suspend fun <T> Flow<T>.j(action: suspend (T) -> Unit): Unit = collect { action(it) }
