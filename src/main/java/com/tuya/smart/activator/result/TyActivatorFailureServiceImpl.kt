/*
 * Implements the failure service by opening ConfigFailureActivity from the given activity. The
 * bundle argument, which may be null, is passed straight to the launch call.
 */
package com.tuya.smart.activator.result

import android.app.Activity
import android.os.Bundle

import com.tuya.smart.activator.result.api.TyActivatorFailureService
import com.tuya.smart.activator.result.failure.ConfigFailureActivity

class TyActivatorFailureServiceImpl : TyActivatorFailureService() {
    override fun showFailurePage(context: Activity, bundle: Bundle?) {
        ConfigFailureActivity.launch(context , bundle )
    }
}
