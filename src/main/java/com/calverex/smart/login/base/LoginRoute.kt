package com.calverex.smart.login.base

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.login.R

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

        /** On from complete-your-account: the sign-up page, in the mode the bundle sets (experience). */
        @JvmStatic
        fun navigate(activity: Activity, bundle: Bundle) {
            UrlRouter.execute(UrlRouter.makeBuilderWithBundle(activity, "register", bundle))
            activity.finish()
        }

        /** The page where the user enters the code sent to the account, for the given code type. */
        @JvmStatic
        fun goVerifyCodePage(activity: Activity, account: String, region: String, type: Int) {
            val bundle = Bundle()
            bundle.putString("account", account)
            bundle.putString("region", region)
            bundle.putInt("type", type)
            // the code page (the older VerificationCodeInputActivity) reads its flow from "obj"; its
            // log-off mode is 8, where the newest log-off (type 6) goes on to the log-off's last step
            val flow = HashMap<String, Any?>()
            flow["mode"] = if (type == 6) 8 else type
            flow["username"] = account
            flow["countryCode"] = region
            flow["isPhoneType"] = !account.contains("@")
            flow["title"] = activity.getString(R.string.ty_input_validate_code)
            bundle.putSerializable("obj", flow)
            UrlRouter.execute(UrlRouter.makeBuilderWithBundle(activity, "verify_code", bundle))
        }
    }
}
