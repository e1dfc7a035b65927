package com.calverex.smart.auto.page.track.api.eum

import com.calverex.smart.auto.page.track.api.PageType

/** The kind of page that a screen shows (native, mini-app or React Native), for page tracking. */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class TrackPageType(val pageType: PageType = PageType.NATIVE)
