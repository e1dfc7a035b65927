package com.calverex.security.arm.link.api

/**
 * A home as the security page's link hands it on: its id ([getId]).
 */
class SecurityArmHome(private val homeId: Long) {

    fun getId(): Long = homeId
}
