package com.calverex.smart.login.base.view

/**
 * View for the logoff password step, which only needs to show errors and stop loading.
 */
interface ILogoffPasswordInputView {

    fun showError(code: String?, error: String?)

    fun hideLoading()
}
