package com.zenlanex.smart.gzlminiapp.core.error

/**
 * Why loading a mini app failed: the container's error code (10000 and up) and, where the
 * failing step gives one, its message.
 */
class MiniAppErrorDescription @JvmOverloads constructor(
    val code: Int,
    val message: String? = null
) {
    override fun toString(): String = "MiniAppErrorDescription(code=$code, message=$message)"
}
