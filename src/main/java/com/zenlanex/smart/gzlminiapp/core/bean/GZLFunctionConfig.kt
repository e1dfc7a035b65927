package com.zenlanex.smart.gzlminiapp.core.bean

/**
 * A function app's own config file: its pages' configs (keyed by page path, without a leading
 * slash) and whether the host hides its menu button on them.
 */
class GZLFunctionConfig(
    val pages: Map<String, MiniAppPageConfig>,
    val menuHidden: Boolean
)
