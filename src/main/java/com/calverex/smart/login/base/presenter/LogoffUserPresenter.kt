/*
 * Starts account logoff by sending a verification code for the account and region the view
 * reports, then opening the code-entry page. requestLogoff reads the username and country code
 * from the view and passes them to requestAuthCode. requestAuthCode shows loading and calls
 * AuthCodeUseCase with the LOGOFF type. Each callback path hides loading, and errors go to the
 * view as an ErrorEntity. The presenter also exposes the current user and avatar URL through
 * UserProxy and releases the use case in onDestroy.
 */
package com.calverex.smart.login.base.presenter

import android.app.Activity
import android.os.Message
import com.calverex.sdk.user.model.IUser
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.login.base.LoginRoute
import com.calverex.smart.login.base.view.ILogoffUserView
import com.calverex.smart.login.core.ThingLoginCore
import com.calverex.smart.login.core.api.IThingAuthCode
import com.calverex.smart.login.core.proxy.UserProxy
import com.calverex.smart.login.skt.api.callback.ILoginSdkCallback
import com.calverex.smart.login.skt.api.entity.AuthCodeRequestEntity
import com.calverex.smart.login.skt.api.exception.ThingLoginSdkException
import com.calverex.smart.login.ui.entity.ErrorEntity
import com.calverex.smart.login.ui.enums.AuthCodeViewTypeEnum
import com.calverex.smart.login.ui.usecase.AuthCodeUseCase

class LogoffUserPresenter ( val activity: Activity,iLogoffUserView: ILogoffUserView
) : BasePresenter() {

    private val requestCode = 120

    private val resultCode = 121

    /**
     * Only the constructor sets it, because the setter is private.
     */
    var view: ILogoffUserView? = iLogoffUserView
        private set

    private var activityRef : Activity? = activity

    private val authCodeProvider: IThingAuthCode = ThingLoginCore.createAuthCode(
    )

    private fun requestAuthCode(account:String?, region:String?){
        view?.showLoading()
        // The request entity takes null first, then the region and the account.
        authCodeUseCase.sendAuthCode(AuthCodeViewTypeEnum.LOGOFF, AuthCodeRequestEntity(
            null,
            region,
            account
        ),object : ILoginSdkCallback<Any>{
            override fun onError(e: ThingLoginSdkException) {
                view?.hideLoading()
                view?.showError(ErrorEntity(e.errorCode,e.message))
            }

            override fun dismiss() {
                super.dismiss()
                view?.hideLoading()
            }

            override fun onSuccess(success: Any?) {
                view?.hideLoading()
                // Account and region must be non-null on success; the !! asserts throw otherwise.
                LoginRoute.goVerifyCodePage(activity,account!!,region!!,6)
            }

        })
    }

    /**
     * Property initializers run at construction, so this exists before any requestAuthCode call
     * even though it is declared later.
     */
    private val authCodeUseCase = AuthCodeUseCase()

    override fun handleMessage(msg: Message): Boolean {
        // No code is handled here, so every message goes only to the base handler.
        when (msg.what) {}
        return super.handleMessage(msg)
    }

     fun getAvatarUrl(): String? {
        return getHeadPicUrl()
    }

    fun getHeadPicUrl(): String {
        val user: User? = getUser()
        // Gives an empty string when there is no user or no head picture.
        return user?.headPic ?: ""
    }

    fun getUser(): User? {
        val instance: IUser? = UserProxy.getUserInstance()
        return instance?.getUser()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The use case is released after the base presenter's teardown.
        authCodeUseCase.release()
    }

    fun requestLogoff() {
        requestAuthCode(view?.getUsername(),view?.getCountryCode())
    }

}
