/*
 * Empty marker interface for the host that bindActivity accepts.
 */
package com.tuya.smart.homepage.device.management.view

interface IDeviceManagementActivity {
}
