/*
 * Lets a page supply its tracking params later, through the given callback.
 */
package com.calverex.smart.auto.page.track.api

interface AsyncPageParamsProvider {
    fun fetchParams(callback: AutoPageParamsCallback)
}
