/*
 * Kinds of page, each carrying a fixed integer code in type.
 */
package com.calverex.smart.auto.page.track.api

enum class PageType(val type: Int) {
    NATIVE(0),
    MINI_APP(1),
    RN(2),
}
