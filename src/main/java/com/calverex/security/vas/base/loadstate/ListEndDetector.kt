package com.calverex.security.vas.base.loadstate

/** Whether a loaded page is the list's last (no further page to load). */
fun interface ListEndDetector<T> {
    fun isEnd(page: List<T>?): Boolean
}
