package com.calverex.smart.iap.google.api

import com.calverex.smart.api.service.MicroService

/**
 * Ties the Google in-app purchase service to MicroService so that it is looked up like other
 * services; it hands out the store billing plug-in.
 */
abstract class AbsGoogleIapService : MicroService() {
    abstract fun getBillingPlugin(): GoogleBillingPlugin
}
