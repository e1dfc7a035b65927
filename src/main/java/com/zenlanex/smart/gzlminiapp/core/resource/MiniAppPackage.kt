package com.zenlanex.smart.gzlminiapp.core.resource

/**
 * Mini app package.
 */
class MiniAppPackage(val packageDir: String)
