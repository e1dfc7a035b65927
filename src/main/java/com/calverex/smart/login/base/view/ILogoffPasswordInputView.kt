package com.calverex.smart.login.base.view

/**
 * View for the logoff password step, which only needs to show errors and stop loading.
 */
interface ILogoffPasswordInputView {

    fun showError(code: String?, error: String?)

    fun hideLoading()

    /** The password is proved: on to the log-off's last step (the older screen's name). */
    fun clearPasswordInput()

    /** The cloud refused the password (the older screen's name). */
    fun showPasswordError(code: String?, error: String?)

    /** The password is proved (the newest presenter's name). */
    fun onLogoffSuccess() {
        hideLoading()
        clearPasswordInput()
    }

    /** The cloud refused the password (the newest presenter's name). */
    fun onLogoffFailed(code: String?, error: String?) {
        hideLoading()
        showPasswordError(code, error)
    }
}
