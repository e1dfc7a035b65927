package com.calverex.smart.login.ui.enums

import com.calverex.smart.uibizcomponents.utils.UIConfigUtil

/** The sign-in pages' style: the app's UI component typb_login names it (login1, login2, login3). */
enum class LoginStyleType {
    LOGIN1, LOGIN2, LOGIN3
}

object LoginStyle {
    /** The configured style; LOGIN1 when the app configures none. */
    @JvmStatic
    fun getStyleType(): LoginStyleType =
        when (UIConfigUtil.getComponentsConfig("typb_login")?.getFeature()?.getString("name")) {
            "login2" -> LoginStyleType.LOGIN2
            "login3" -> LoginStyleType.LOGIN3
            else -> LoginStyleType.LOGIN1
        }
}
