package com.calverex.smart.login.ui

import android.content.Context
import android.os.Bundle
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.loginapi.LoginUserService
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.login.R
import com.calverex.smart.login.base.LoginRoute
import com.calverex.smart.login.plug.api.AbsLoginPlugService
import com.calverex.smart.login.skt.data.VerifyCodeRepository
import com.calverex.smart.network.error.api.NetworkErrorHandler
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils

/**
 * The sign-in module's pages for the other modules (the services table's AbsLoginPlugService).
 * Its callers take isLoggedIn as the experience (guest) account's sign-in: they show the guest's tip
 * and exit cell, and keep the data authorisation and the account's privacy rows from it.
 * verifyAccount checks the code that the cloud sent to an address (the information export's e-mail
 * code): the code typed in its dialog goes to the cloud, and when it is right the export's confirm
 * page (route informationPage) opens for that address.
 */
class LoginPlugService : AbsLoginPlugService() {

    override fun isLoggedIn(): Boolean {
        val user = MicroContext.findServiceByInterface<LoginUserService>(LoginUserService::class.java.name)
        return user != null && user.isExperienceUser
    }

    override fun startLoginPage(context: Context) {
        LoginRoute.openLogin(context)
    }

    override fun startRegister(context: Context) {
        LoginRoute.openRegister(context)
    }

    override fun startLogin(context: Context) {
        LoginRoute.openLogin(context)
    }

    override fun loginWithAccount(context: Context, account: String?) {
        val bundle = Bundle()
        bundle.putString("account", account)
        UrlRouter.execute(UrlRouter.makeBuilderWithBundle(context, "login", bundle))
    }

    override fun verifyAccount(context: Context, account: String?) {
        FamilyDialogUtils.showInputDialog(
            context,
            context.getString(R.string.ty_input_validate_code),
            context.getString(R.f.code_has_send_to_email) + " " + account,
            null,
            context.getString(android.R.string.ok),
            context.getString(android.R.string.cancel)
        ) { code ->
            val repository = VerifyCodeRepository()
            repository.verifyInformationEmailCode(account, code, object : IResultCallback {
                override fun onError(errorCode: String?, error: String?) {
                    repository.destroy()
                    NetworkErrorHandler.showErrorTip(context, errorCode,
                        error ?: context.getString(R.f.login_error_verify_code))
                }

                override fun onSuccess() {
                    repository.destroy()
                    val bundle = Bundle()
                    bundle.putString("account", account)
                    UrlRouter.execute(UrlRouter.makeBuilderWithBundle(context, "informationPage", bundle))
                }
            })
            true
        }
    }
}
