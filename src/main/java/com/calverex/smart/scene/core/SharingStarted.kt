package com.calverex.smart.scene.core

import kotlinx.coroutines.flow.SharingStarted

/** How long a shared flow keeps running after its last collector left (a screen's rotation). */
private const val STOP_TIMEOUT_MILLIS = 5_000L

/**
 * The scene screens' sharing policy: the upstream runs while someone collects and stops
 * [STOP_TIMEOUT_MILLIS] after the last collector left.
 */
fun WhileSubscribed(): SharingStarted = SharingStarted.WhileSubscribed(STOP_TIMEOUT_MILLIS)

/** The sharing policy of flows that views collect: [WhileSubscribed]. */
fun sharingStartedViews(): SharingStarted = WhileSubscribed()

/** The older name of [sharingStartedViews], which the car screens use. */
fun viewSharingStarted(): SharingStarted = sharingStartedViews()

/** The name the automation list uses for [sharingStartedViews]. */
fun sharingStarted(): SharingStarted = sharingStartedViews()
