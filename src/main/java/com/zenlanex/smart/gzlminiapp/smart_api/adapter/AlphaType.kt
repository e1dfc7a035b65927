package com.zenlanex.smart.gzlminiapp.smart_api.adapter

/**
 * The alpha levels of a theme colour that the mini app asks for (N1 the most opaque).
 */
enum class AlphaType {
    N1, N2, N3, N4, N5, N6, N7
}
