package com.tuya.smart.homepage.election.api

import com.calverex.smart.api.service.MicroService

/**
 * Service base that binds the election gateway interface to MicroService.
 */
abstract class AbsElectionGatewayService : MicroService(),IElectionGatewayService
