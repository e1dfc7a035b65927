package com.tuya.smart.homepage.mask

/**
 * Marker type for an order getter. It declares no members.
 */
interface OrderGetter {
}
