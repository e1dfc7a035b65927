package com.calverex.smart.device.list.api.data

/**
 * Turns the data points of the device cards into the text that they show.
 */
interface IDpTranslatorManager
