package com.zenlanex.smart.gzlminiapp.core.view.viewmodel

/** Which button a page's navigation bar shows on its left; NULL when the page has set none. */
enum class LeftToolbarMenuType {
    NULL
}
