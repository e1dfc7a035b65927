/*
 * View contract showing a possibly null list of homes, or an empty state.
 */
package com.calverex.smart.message.base.view

import com.calverex.smart.home.sdk.bean.HomeBean

interface ILineFamilyDeviceView {
        fun showHomes(homeBeans: List<HomeBean>?)
        fun showEmpty()
}
