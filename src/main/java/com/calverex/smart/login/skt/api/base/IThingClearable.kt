package com.calverex.smart.login.skt.api.base

/**
 * A login API that holds requests or listeners to release when its owner goes away.
 */
interface IThingClearable {
    fun onDestroy()
}
