package com.tuya.smart.activator.result.api.interfaces

/**
 * Lets the bind-success page's body set its host's complete button (missing in the first commit,
 * written from its caller): "Done" once there is nothing left to choose, "Skip" while a choice is open.
 */
interface IToolbarStateListener {

    fun onShowDone()

    fun onShowSkip()
}
