/*
 * Lambda that returns a HomeDevice's name unchanged.
 */
package com.calverex.smart.google.home.data.devicecontrol

import com.google.home.HomeDevice

internal val NameSetting = { it: HomeDevice -> it.name }
