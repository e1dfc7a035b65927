package com.calverex.security.arm.plugin.api

/**
 * The arm-ability service under the name the module table registers (ModuleConfigClazzCache: this name to
 * the older tree's SecurityArmAbilityUIService): the older abstract service.
 */
typealias AbsSecurityArmAbilityUIService = com.tuya.security.armed.AbsSecurityArmAbilityUIService
