/*
 * Pairs a nullable list of homes with a single nullable home, and both fields are mutable.
 */
package com.tuya.smart.homepage.bean

import com.calverex.smart.home.sdk.bean.HomeBean

data class HomeChangeBean(
    var families: List<HomeBean>?,
    var home: HomeBean?
)
