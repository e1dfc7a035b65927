package com.calverex.smart.auto.page.track.api.eum

/**
 * Whether the automatic page tracking records this screen ([enabled]) and, on an activity, the
 * fragments that it hosts ([childrenDefaultEnabled]). A screen without it is tracked.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class Track(
    val enabled: Boolean = true,
    val childrenDefaultEnabled: Boolean = true
)
