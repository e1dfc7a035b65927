package com.tuya.smart.iap.google.api

import unnamed.BaseService

/**
 * Empty base that only ties Google in-app purchase services to BaseService so they can be looked
 * up like other services.
 */
abstract class AbsGoogleIapService : BaseService() {
}
