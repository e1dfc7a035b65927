/*
 * Marker interface for DeviceLinks commands; it declares no members.
 */
package com.google.home.google

public interface DeviceLinksCommands
