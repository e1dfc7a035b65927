package com.calverex.smart.login.core.api

/**
 * The sign-in screens' configuration.
 */
interface IThingLoginConfig {
    fun getConfigValue(): String?
}
