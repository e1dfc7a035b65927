/*
 * Declares how a logoff screen clears password input and shows errors.
 */
package com.tuya.smart.login.base.view

interface ILogoffPasswordInputView {
    fun clearPasswordInput()
    fun showPasswordError(code: String?, error: String?)
}
