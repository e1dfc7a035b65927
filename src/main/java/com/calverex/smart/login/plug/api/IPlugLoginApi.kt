package com.calverex.smart.login.plug.api

import android.content.Context

/**
 * Entry points for login and registration screens, each taking the Context to launch from.
 */
interface IPlugLoginApi {
    /**
     * check is user login
     */
    fun isLoggedIn(): Boolean

    /**
     * start login page
     */
    fun startLoginPage(context: Context)

    /**
     * start register page
     */
    fun startRegister(context: Context)

    /**
     * start login flow
     */
    fun startLogin(context: Context)

    /**
     * start login with the given account
     */
    fun loginWithAccount(context: Context, account: String?)

    /**
     * check the given account (a code sent to it) before a request made in its name goes on
     */
    fun verifyAccount(context: Context, account: String?)
}
