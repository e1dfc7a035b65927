/*
 * Declares, as an abstract MicroService, what a one-click login backend must supply: network and
 * operator info, theming of the auth page, phone-info and token requests through listener
 * callbacks, and closing the page.
 */
package com.calverex.smart.cmccsso.api

import android.content.Context

import com.cmic.sso.sdk.AuthThemeConfig
import com.calverex.smart.cmccsso.bean.NetworkTypeBean

import com.calverex.smart.api.service.MicroService

abstract class AbsCmccSsoService : MicroService() {

    abstract fun getNetworkInfo(context: Context): NetworkTypeBean

    abstract fun setAuthTheme(builder: AuthThemeConfig.Builder): Unit

    abstract fun getPhoneInfo(appId: String, appKey: String, cmccLoginListener: CmccGetPhoneInfoListener): Unit

    abstract fun getToken(appId: String, appKey: String, cmccGetTokenListener: CmccGetTokenListener): Unit

    abstract fun quitAuthPage()
}
