/*
 * Holds a lazily created atomic integer counter starting at zero.
 */
package com.calverex.smart.device.list

import java.util.concurrent.atomic.AtomicInteger

internal object DeviceListInstanceCount  {
        private val atomic by lazy { AtomicInteger(0) }

}
