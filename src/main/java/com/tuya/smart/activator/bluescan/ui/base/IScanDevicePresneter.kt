/*
 * Empty interface with no members, so implementers take on no methods.
 */
package com.tuya.smart.activator.bluescan.ui.base

interface IScanDevicePresneter {
}
