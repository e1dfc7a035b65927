/*
 * Empty marker interface with no members to implement.
 */
package com.tuya.smart.homepage.trigger.api.listener

interface DevicesListenerHandle {
}
