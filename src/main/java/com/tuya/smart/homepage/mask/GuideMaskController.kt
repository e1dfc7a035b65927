package com.tuya.smart.homepage.mask

/**
 * Marker type for a guide mask controller. It declares no members.
 */
interface GuideMaskController {
}
