package com.tuya.smart.iap.google.api

import com.calverex.smart.api.service.MicroService

/**
 * Empty base that only ties Google in-app purchase services to MicroService so they can be looked
 * up like other services.
 */
abstract class AbsGoogleIapService : MicroService() {
}
