@file:Suppress("DEPRECATION")

package com.calverex.smart.scene.home.optimize

import androidx.lifecycle.LifecycleCoroutineScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/** The lists' launchers: `launchOnceCreated` launches once created. */
internal fun LifecycleCoroutineScope.launchOnceCreated(block: suspend CoroutineScope.() -> Unit): Job =
    launchWhenCreated(block)

/** `launchOnceStarted` launches once started. */
internal fun LifecycleCoroutineScope.launchOnceStarted(block: suspend CoroutineScope.() -> Unit): Job =
    launchWhenStarted(block)
