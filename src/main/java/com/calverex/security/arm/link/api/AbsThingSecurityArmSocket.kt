package com.calverex.security.arm.link.api

import com.calverex.smart.api.service.MicroService

/**
 * The security page's link to the home it shows: the quick device list asks it for the home whose
 * favourite devices it loads.
 */
abstract class AbsThingSecurityArmSocket : MicroService() {

    /** The home the security page shows now, or null when there is none. */
    abstract fun getCurrentHome(): SecurityArmHome?
}
