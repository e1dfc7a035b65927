package com.tuya.smart.activator.result.api.interfaces

import android.app.Activity
import android.os.Bundle

/**
 * Contract used to show the pairing failure page.
 */
interface IActivatorFailureService {

    fun showFailurePage(context: Activity, bundle: Bundle?)
}
