package com.calverex.smart.homearmed.base.service

/** The armed home page's main-thread scope is the quick devices' one, which makes itself again once cancelled. */
typealias EndlessMainScope = com.calverex.security.quick_device.util.EndlessMainScope
