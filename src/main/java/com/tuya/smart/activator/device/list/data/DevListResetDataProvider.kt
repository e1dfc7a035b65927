/*
 * Empty marker interface with no members, so implementers take on no obligations.
 */
package com.tuya.smart.activator.device.list.data

interface DevListResetDataProvider {
}
