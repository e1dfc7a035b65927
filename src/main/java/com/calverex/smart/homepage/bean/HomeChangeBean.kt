/*
 * Mutable holder pairing an optional list of families with one optional home.
 */
package com.calverex.smart.homepage.bean

import com.calverex.smart.home.sdk.bean.HomeBean

data class HomeChangeBean(
    var families: List<HomeBean>?,
    var home: HomeBean?
)
