/*
 * Immutable holder pairing a module and method name with a set of mini app ids.
 */
package com.zenlanex.smart.gzlminiapp.core.bean

class ApiWhiteList(val module: String, val method: String, val allowedMiniAppIds: Set<String>)
