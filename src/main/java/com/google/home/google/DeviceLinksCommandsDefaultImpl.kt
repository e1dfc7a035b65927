/*
 * Extends DeviceLinksCommands without adding any members or default bodies.
 */
package com.google.home.google

public interface DeviceLinksCommandsDefaultImpl : DeviceLinksCommands
