package com.calverex.smart.activator.core.kit.bean

/** The handle of a scan that the scan manager started, by which it is stopped. */
class ThingActivatorScanKey
