/*
 * Declares the view callbacks the help-list screen implements, plus presenter and model roles with
 * no methods.
 */
package com.tuya.smart.activator.auto.ui.sub.help

import com.calverex.smart.activator.network.request.api.bean.CategoryLevelThirdBean

interface Contract {
    interface View {
        fun showCategories(categories: List<CategoryLevelThirdBean>)
        fun showToast(msg: String)
    }

    interface Presenter {}

    interface Model {}
}
