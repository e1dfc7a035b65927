/*
 * Declares the callbacks a presenter uses to push a toast message or a category list to the help
 * screen.
 */
package com.tuya.smart.deviceconfig.sub.help

import com.calverex.smart.activator.network.request.api.bean.CategoryLevelThirdBean

interface Contract {

    interface View {
        fun showToast(toast: String)

        fun showCategories(list: List<CategoryLevelThirdBean>)
    }

    interface Presenter{

    }

    interface Model{
    }

}
