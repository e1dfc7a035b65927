package com.calverex.smart.activator.core.kit.bean

import java.io.Serializable

/**
 * A 4G device's APN settings for its pairing (missing in the first commit, written from its callers: the hotspot
 * step's view model keeps it, the search-loading page reads it from its arguments as a Serializable).
 */
class ApnInfoActiveBean : Serializable
