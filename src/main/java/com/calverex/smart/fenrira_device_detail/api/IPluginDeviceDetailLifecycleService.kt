/*
 * Abstract MicroService whose subclasses may provide a LifecycleObserver, or null when they have
 * none.
 */
package com.calverex.smart.fenrira_device_detail.api

import androidx.lifecycle.LifecycleObserver
import com.calverex.smart.api.service.MicroService

abstract class IPluginDeviceDetailLifecycleService : MicroService() {
    abstract val lifecycleObserver: LifecycleObserver?
}
