package com.tuya.smart.activator.bluescan.ui.api

import android.content.Context
import android.os.Bundle
import com.calverex.smart.api.service.MicroService

/**
 * Implementations open the Bluetooth scan page; the shown implementation requires an Activity
 * context and a non-null orientation.
 */
abstract class TuyaBlueScanService : MicroService() {

    /**
     * Opens the Bluetooth scan page.
     *
     * @param context the calling activity
     * @param bundle extras passed to the scan page
     * @param orientation orientation passed to the navigator
     */
    abstract fun gotoBlueScanActivity(context: Context, bundle: Bundle?, orientation: Int?)

}
