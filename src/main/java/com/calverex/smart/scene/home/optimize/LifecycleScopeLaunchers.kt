@file:Suppress("DEPRECATION")

package com.calverex.smart.scene.home.optimize

import androidx.lifecycle.LifecycleCoroutineScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/** The lists' launchers under their short names: `b` launches once created. */
internal fun LifecycleCoroutineScope.b(block: suspend CoroutineScope.() -> Unit): Job =
    launchWhenCreated(block)

/** `d` launches once started. */
internal fun LifecycleCoroutineScope.d(block: suspend CoroutineScope.() -> Unit): Job =
    launchWhenStarted(block)
