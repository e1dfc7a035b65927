package com.calverex.smart.device.list.api.dp.ui

/**
 * Gives the controllers of the data points that a device card's shortcuts set.
 */
interface IDpControllerProvider
