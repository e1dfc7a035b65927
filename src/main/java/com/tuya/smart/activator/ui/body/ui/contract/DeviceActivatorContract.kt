/*
 * Holds the view contract for the device activator screen, which currently has no members.
 */
package com.tuya.smart.activator.ui.body.ui.contract

class DeviceActivatorContract {

    interface View {
    }
}
