package com.calverex.smart.login.ui.contract

import com.calverex.smart.login.ui.entity.ErrorEntity

/**
 * Changing the phone or email: the step that proves the account's password first.
 */
interface ChangeAccountVerifyContract {
    interface IView {
        fun showLoading()
        fun hideLoading()
        fun showError(error: ErrorEntity)
    }

    interface IPresenter {
        fun getAccount(mobileType: Boolean): String?
        fun submitPassword(route: String, mobileType: Boolean, password: String?)
        fun forgotPassword(mobileType: Boolean)
        fun onDestroy()
    }
}
