// Stand-in for a lifecycle-runtime-ktx function under the short name that its minified callers use
// (`c`), which the served lifecycle-runtime-ktx doesn't have under that name: it hands on to
// whenStarted (a guess: its callers collect a screen's flows while their fragment is started).
@file:JvmName("LifecycleShortNames")

package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope

@Suppress("DEPRECATION")
public suspend fun <T> LifecycleOwner.c(block: suspend CoroutineScope.() -> T): T = whenStarted(block)
