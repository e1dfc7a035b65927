/*
 * Asks the user for their password before an account change and, on success, routes to the next
 * step with the verified token. The selected account type, mobile or email, decides which account
 * value and bundle key are used. The presenter registers on the event bus when it is created and
 * must get onDestroy to unregister and release the password manager. A change-bound-account
 * success event finishes the activity.
 */
package com.calverex.smart.login.ui.presenter

import android.app.Activity
import android.os.Bundle
import com.calverex.smart.android.base.FenriRaSdk
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.login.core.ThingLoginCore
import com.calverex.smart.login.core.api.IThingPassword
import com.calverex.smart.login.skt.api.callback.ILoginSdkCallback
import com.calverex.smart.login.skt.api.entity.PasswordInputEntity
import com.calverex.smart.login.skt.api.exception.ThingLoginSdkException
import com.calverex.smart.login.ui.contract.ChangeAccountVerifyContract
import com.calverex.smart.login.ui.entity.ErrorEntity
import com.calverex.smart.login.ui.event.ChangeBindAccountSuccessEvent
import com.calverex.smart.login.ui.event.ChangeBindAccountSuccessEventBean
import com.calverex.smart.login.ui.helper.UserHelper

/**
 * 更换手机/邮箱账号校验业务处理层
 */
class ChangeAccountVerifyPresenter(
    private val activity: Activity,
    private val view: ChangeAccountVerifyContract.IView,
) : ChangeAccountVerifyContract.IPresenter, ChangeBindAccountSuccessEvent {
    private val passwordManager: IThingPassword = ThingLoginCore.createPassword()
    /**
     * Captured once at construction and used only for phoneCode, while account values are read
     * fresh through UserHelper each time.
     */
    private val user: User? = ThingHomeSdk.getUserInstance().user

    /**
     * Registering here makes onEventMainThread reachable; onDestroy undoes it.
     */
    init {
        FenriRaSdk.getEventBus().register(this)
    }

    override fun getAccount(mobileType: Boolean): String? = getAccountByType(mobileType)

    private fun getAccountByType(mobileType: Boolean): String? {
        return getCurrentUser(mobileType)
    }

    /**
     * 计算 viewType：用户名与所选账号一致时为 5，否则为 3
     */
    private fun computeViewType(mobileType: Boolean): Int {
        val userName = UserHelper.getCurrentUser()?.username
        val mobile = UserHelper.getCurrentUser()?.mobile
        val email = UserHelper.getCurrentUser()?.email
        // For example, a username equal to the user's mobile with mobileType true gives 5; with
        // mobileType false and a different email it gives 3.
        val viewType = if (mobileType) {
            if (userName == mobile) 5 else 3
        } else {
            if (userName == email) 5 else 3
        }
        return viewType
    }

    override fun submitPassword(route: String, mobileType: Boolean, password: String?) {
        view.showLoading()
        // The loading indicator is hidden on both outcomes before anything else runs.
        passwordManager.loginByPassword(
            PasswordInputEntity(password),
            object : ILoginSdkCallback<Pair<String, String>> {
                override fun onSuccess(success: Pair<String, String>?) {
                    view.hideLoading()
                    val bundle = Bundle().apply {
                        putString(if (mobileType) "mobile" else "email", getAccount(mobileType))
                        putInt("viewType", computeViewType(mobileType))
                        putString("countryCode", user?.phoneCode)
                        putInt("verifyType", 1)
                        // The pair's first element is passed on as the token and the second as the
                        // password.
                        putString("token", success?.first)
                        putString("password", success?.second)
                    }
                    UrlRouter.execute(UrlRouter.makeBuilder(activity, route, bundle))
                    // The verify screen closes after routing, so going back skips it.
                    activity.finish()
                }

                override fun onError(e: ThingLoginSdkException) {
                    view.hideLoading()
                    view.showError(ErrorEntity(e.errorCode, e.message))
                }
            }
        )
    }

    /**
     * Returns the mobile number or email of the current user as selected, or null when no user is
     * available.
     */
    private fun getCurrentUser(mobileType: Boolean): String? {
        return if (mobileType) UserHelper.getCurrentUser()?.mobile else UserHelper.getCurrentUser()?.email
    }

    override fun forgotPassword(mobileType: Boolean) {
        val bundle = Bundle().apply {
            putString("account", getAccountByType(mobileType))
        }
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "forgotPassword", bundle))
    }

    /**
     * Must run for every instance so the event bus stops holding this presenter.
     */
    override fun onDestroy() {
        FenriRaSdk.getEventBus().unregister(this)
        passwordManager.onDestroy()
    }

    /**
     * Any successful rebind event closes this screen.
     */
    override fun onEventMainThread(event: ChangeBindAccountSuccessEventBean) {
        activity.finish()
    }
}
