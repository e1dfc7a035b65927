/*
 * Runs the screen for leaving experience mode. showExperienceExit shows a loading indicator,
 * resets the finger plugin and asks the model to exit. The model shares mHandler from
 * BasePresenter, so its outcomes reach handleMessage as message codes. Each handled code hides the
 * loading indicator, then either ends the session through exitApp, opens the privacy or service
 * web page from a config result, or shows a network error tip. updateDeviceCount separately
 * fetches a device count in a main-thread coroutine and hands it to the activity, and onDestroy
 * releases the model after the base presenter.
 */
package com.calverex.smart.login.base.presenter

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Message
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.mvp.bean.Result
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.android.user.bean.CommonConfigBean
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.loginapi.LoginUserService
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.commonbiz.api.login.AbsLoginEventService
import com.calverex.smart.interior.api.IThingUserListenerPlugin
import com.calverex.smart.interior.api.IThingUserPlugin
import com.tuya.smart.login.base.activity.ExperienceExitActivity
import com.calverex.smart.login.base.model.ExperienceExitMode
import com.tuya.smart.login.base.view.IExperienctExitView
import com.calverex.smart.login_finger_login_api.FingerService
import com.calverex.smart.network.error.api.NetworkErrorHandler
import com.calverex.stencil.app.Constant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ExperienceExitPresenter(
    private val context: Context,
    private val exitView: IExperienctExitView
) : BasePresenter() {

    /**
     * Built with the presenter's mHandler, so the model's replies arrive in handleMessage; it is
     * released in onDestroy.
     */
    private val mode: ExperienceExitMode = ExperienceExitMode(context, mHandler)

    /**
     * 打开链接页面
     */
    private fun openWebPage(url: String?, title: String?) {
        // The title and a false Login flag travel with the URL to whatever page UrlRouter
        // resolves.
        val bundle = Bundle()
        bundle.putString("Title", title)
        bundle.putBoolean("Login", false)
        UrlRouter.open(context, url, bundle)
    }

    /**
     * 退出体验版
     */
    private fun exitApp() {
        Constant.finishOtherActivities()
        // The cast is to a nullable type, so a missing plugin gives null and no logout listener is
        // notified.
        val plugin: IThingUserListenerPlugin? =
            PluginManager.service(IThingUserPlugin::class.java) as IThingUserPlugin?
        val listeners =
            plugin?.logoutSuccessListeners
        if (null != listeners) {
            for (listener in listeners) {
                listener.logoutSuccess()
            }
        }

        // Looked up only after the logout listeners have run, so the sign-out and sign-in steps
        // follow their notification.
        val service = MicroContext.getServiceManager()
            .findServiceByInterface<AbsLoginEventService>(AbsLoginEventService::class.java.name)

        // The sign-out (onLoginStart) runs before the sign-in entry opens (onLoginInit). Both are
        // skipped when no AbsLoginEventService is registered.
        service?.let {
            it.onLoginStart(context)
            it.onLoginInit(context, null)
        }

        try {
            // If the context is not an Activity, the cast throws; the exception is printed and
            // nothing further runs, since this is the last step.
            val activity = context as Activity
            activity.finish()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 处理消息
     */
    override fun handleMessage(msg: Message) :Boolean{
        // Codes 48 to 53 each hide the loading indicator; any other code gets only the base
        // handling below.
        when (msg.what) {
            48 -> {
                exitView.hideLoading()
                exitApp()
            }

            49 -> {
                // obj is cast unchecked to Result<CommonConfigBean>, and its errorCode and error
                // go straight to the error tip.
                val thingResult = msg.obj as Result<CommonConfigBean>
                exitView.hideLoading()
                NetworkErrorHandler.showErrorTip(
                    context,
                    thingResult.errorCode,
                    thingResult.error
                )
            }

            50 -> {
                exitView.hideLoading()
                val result = msg.obj as Result<CommonConfigBean>
                // The config's privacy URL opens with the localized privacy string as the page
                // title.
                val privacyBean = result.obj
                openWebPage(privacyBean.getPrivacy(), context.getString(com.calverex.smart.base.R.string.privacy))
            }

            51 -> exitView.hideLoading()
            52 -> {
                exitView.hideLoading()
                val result = msg.obj as Result<CommonConfigBean>
                val serviceBean = result.obj
                // Same flow as the privacy case, using the service URL and the service agreement
                // title.
                openWebPage(serviceBean.getService_url(), context.getString(com.calverex.smart.login.R.string.service_agreement))
            }

            53 -> exitView.hideLoading()

        }
        // Every message, handled above or not, also passes to BasePresenter, whose result is
        // returned.
        return super.handleMessage(msg)
    }

    /**
     * 退出体验版
     */
    fun showExperienceExit() {
        exitView.showLoading()
        val fingerService = MicroContext.getService(FingerService::class.java.name) as FingerService
        // The finger plugin is reset before the model is asked to exit, so that reset happens even
        // if the exit request then fails.
        fingerService.getFingerPlugin().reset()
        mode.exitExperienceMode()

    }

    /**
     * 是否已登录
     */
    fun isLoggedIn() : Boolean{
        val loginService = MicroContext.getServiceManager()
            .findServiceByInterface<LoginUserService>(LoginUserService::class.java.name)
        val isLoggedIn = loginService?.isLogin()
        // A missing LoginUserService counts as not logged in.
        return isLoggedIn?:false
    }

    override fun onDestroy() {
        super.onDestroy()
        mode.onDestroy()

    }

    fun updateDeviceCount() {
        CoroutineScope(Dispatchers.Main).launch {
            // The count is read inside the coroutine, and the result goes to the activity on the
            // main dispatcher; the context must be an ExperienceExitActivity or the cast throws.
            val o1 = mode.getDeviceCount()
            (context as ExperienceExitActivity).showDeviceCount(o1)

        }
    }

}
