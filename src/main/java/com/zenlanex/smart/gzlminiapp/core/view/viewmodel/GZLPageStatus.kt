package com.zenlanex.smart.gzlminiapp.core.view.viewmodel

/**
 * How far a page container's page has loaded: waiting, or its first render finished.
 */
enum class GZLPageStatus {
    PAGE_WAITING,
    PAGE_RENDER_FINISH
}
