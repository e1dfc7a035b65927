package com.calverex.smart.homepage.api

import android.os.Bundle

/**
 * Runs the home page's logic blocks: it is attached to the container that loads them, passes
 * events on to their handlers and tells when the first load is complete.
 */
interface ILogicManager {

    fun initialize()

    fun attachContainer(lc: LogicContainer)

    fun detachContainer()

    fun dispatchEvent(type: String, args: Bundle?)

    fun notifyInitialComplete()

    fun destroy()
}
