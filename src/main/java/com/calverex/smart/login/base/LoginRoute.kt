package com.calverex.smart.login.base

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.calverex.smart.api.router.UrlRouter

/**
 * Routes of the sign-in flow. Each opens its page through the app's router by route name; the
 * page's module registers the name.
 */
class LoginRoute {
    companion object {
        /** The sign-in page. */
        @JvmStatic
        fun openLogin(context: Context) {
            UrlRouter.execute(UrlRouter.makeBuilderWithBundle(context, "login", Bundle()))
        }

        /** The sign-up page. */
        @JvmStatic
        fun openRegister(context: Context) {
            UrlRouter.execute(UrlRouter.makeBuilderWithBundle(context, "register", Bundle()))
        }

        /** On from the sign-in flow, once the account is complete: the home screen. */
        @JvmStatic
        fun navigate(activity: Activity) {
            UrlRouter.execute(UrlRouter.makeBuilderWithBundle(activity, "home", Bundle()))
            activity.finish()
        }

        /** The page where the user enters the code sent to the account, for the given code type. */
        @JvmStatic
        fun goVerifyCodePage(activity: Activity, account: String, region: String, type: Int) {
            val bundle = Bundle()
            bundle.putString("account", account)
            bundle.putString("region", region)
            bundle.putInt("type", type)
            UrlRouter.execute(UrlRouter.makeBuilderWithBundle(activity, "verify_code", bundle))
        }
    }
}
