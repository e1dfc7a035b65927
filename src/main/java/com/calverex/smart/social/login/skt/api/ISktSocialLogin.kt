/*
 * Declares a contract that supplies an IThingSocialLoginApi instance for social login.
 */
package com.calverex.smart.social.login.skt.api

interface ISktSocialLogin {
    fun getSocialLoginApi(): IThingSocialLoginApi
}
