/*
 * Contract for a log-off screen: it supplies the username and country code and shows loading and
 * errors.
 */
package com.calverex.smart.login.base.view

import com.calverex.smart.login.ui.entity.ErrorEntity

interface ILogoffUserView {
    fun getUsername(): String?

    fun getCountryCode(): String?

    fun showError(error: ErrorEntity)

    fun showLoading()

    fun hideLoading()
}
