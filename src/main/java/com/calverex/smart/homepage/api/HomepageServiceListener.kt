package com.calverex.smart.homepage.api

/**
 * What the home page's service tells its one listener: the app came back from or went to the
 * background, or the user switched to another home.
 */
interface HomepageServiceListener {

    fun onRestoreFromBackground()

    fun onEnterBackground()

    fun onSwitchToAnotherHome()
}
