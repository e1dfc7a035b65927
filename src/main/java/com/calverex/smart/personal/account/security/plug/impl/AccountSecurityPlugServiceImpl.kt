/*
 * Gives IPlugPersonalAccountSecurityService a concrete subclass, marked ThingService, that adds no
 * behaviour of its own.
 */
package com.calverex.smart.personal.account.security.plug.impl

import com.calverex.smart.personal.account.security.plug.api.IPlugPersonalAccountSecurityService
import com.calverex.smart.thingmodule_annotation.ThingService

@ThingService
class AccountSecurityPlugServiceImpl : IPlugPersonalAccountSecurityService()
