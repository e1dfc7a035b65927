package com.calverex.security.vas.base

/** Where a [Resource] stands: loaded, failed, or still loading. */
enum class Status {
    SUCCESS,
    ERROR,
    LOADING
}
