package com.calverex.security.vas.skill.api

import com.calverex.smart.api.service.MicroService

/** The home's service packages: tells its listeners when the home's skills change. */
abstract class VasPackageService : MicroService() {

    abstract fun registerSkillEventListener(listener: VasSkillEventListener)

    abstract fun unregisterSkillEventListener(listener: VasSkillEventListener)
}
