package com.calverex.sdk.device.bean;

/**
 * What an OTA logic plugin's checkUpgradeInfo finds in a device's upgrade list; the OTA list
 * model answers a new, empty one for a device that has no plugin. No file reads a field of it yet.
 */
public class UpgradeInfoCheckResult {
}
