package com.tuya.smart.homepage.election.api

import unnamed.BaseService

/**
 * Service base that binds the election gateway interface to BaseService.
 */
abstract class AbsElectionGatewayService : BaseService(),IElectionGatewayService
