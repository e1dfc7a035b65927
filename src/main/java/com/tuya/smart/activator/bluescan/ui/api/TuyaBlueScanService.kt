package com.tuya.smart.activator.bluescan.ui.api

import android.content.Context
import android.os.Bundle
import com.calverex.smart.api.service.MicroService

/**
 * Implementations open the Bluetooth scan page; the shown implementation also accepts a
 * non-activity context or a null orientation.
 */
abstract class TuyaBlueScanService : MicroService() {

    /**
     * Opens the Bluetooth scan page.
     *
     * @param context the calling activity, or any other context
     * @param bundle extras passed to the scan page
     * @param orientation orientation passed to the navigator
     */
    abstract fun gotoBlueScanActivity(context: Context, bundle: Bundle?, orientation: Int?)

}
