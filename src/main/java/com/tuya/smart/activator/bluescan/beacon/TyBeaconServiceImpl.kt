/*
 * Concrete beacon service that inherits everything from TyBeaconService and adds nothing.
 */
package com.tuya.smart.activator.bluescan.beacon

import com.tuya.smart.activator.bluescan.api.TyBeaconService

class TyBeaconServiceImpl : TyBeaconService()
