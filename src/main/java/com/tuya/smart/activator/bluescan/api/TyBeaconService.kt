/*
 * Abstract micro-service type for beacon features; it adds no members to MicroService.
 */
package com.tuya.smart.activator.bluescan.api

import com.calverex.smart.api.service.MicroService

abstract class TyBeaconService : MicroService()
