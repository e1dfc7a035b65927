/*
 * Builds the billing plug-in on first use with a double-checked lock. That first build uses the
 * application, a repository over the purchase verify data source, and a supervised IO coroutine
 * scope. Later callers get the stored plug-in.
 */
package com.calverex.smart.iap.google

import com.calverex.smart.api.MicroContext
import com.calverex.smart.iap.google.api.AbsGoogleIapService
import com.calverex.smart.iap.google.api.GoogleBillingPlugin
import com.calverex.smart.iap.google.data.PurchaseVerifyDataSource
import com.calverex.smart.iap.google.plugin.GoogleBillingPluginImpl
import com.calverex.smart.iap.google.repository.GoogleBillingRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The in-app purchase service: hands out the store billing plug-in, which it connects to the
 * store when it first makes it.
 */
class GoogleBillingService : AbsGoogleIapService() {
    override fun getBillingPlugin(): GoogleBillingPlugin {
        // A plug-in already stored is returned without taking the lock.
        return plugin ?: synchronized(this) {
            // The second check inside the lock stops two racing first callers from each building a
            // plug-in.
            plugin ?: GoogleBillingPluginImpl.getInstance(
                MicroContext.getApplication(),
                GoogleBillingRepository(PurchaseVerifyDataSource()),
                CoroutineScope(SupervisorJob() + Dispatchers.IO)
            ).also {
                plugin = it
                // initialize runs only when the plug-in's shouldInitialize says so.
                if (it.shouldInitialize()) it.initialize()
            }
        }
    }

    /**
     * Volatile lets the read outside the lock see a plug-in another thread stored.
     */
    @Volatile
    private var plugin: GoogleBillingPlugin? = null
}
