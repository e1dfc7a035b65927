package com.calverex.smart.personal.account.security.plug.api

import com.calverex.smart.api.service.MicroService

/**
 * The account security plug's service, under which thing_services.properties registers
 * AccountSecurityPlugServiceImpl (written from that registration and the implementation, which adds
 * nothing: the service holds no member of its own).
 */
abstract class IPlugPersonalAccountSecurityService : MicroService()
