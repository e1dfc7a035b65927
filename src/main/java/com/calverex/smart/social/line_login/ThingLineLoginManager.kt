/*
 * Drives LINE sign-in, or binding a LINE account, through one shared manager. startLogin stores
 * the country code, app key, bind flag and listener, then opens a separate activity.
 * launchLineAuth reads the stored key and country code to open the LINE SDK login screen.
 * onActivityResult turns a successful result into a login or bind request to the social-login
 * service found through MicroContext. The service callbacks report to the stored listener and
 * finish the activity. All of this state sits on the singleton, so the calls must come in this
 * order and only one flow can run at a time.
 */
package com.calverex.smart.social.line_login

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import com.linecorp.linesdk.LineApiResponseCode
import com.linecorp.linesdk.Scope
import com.linecorp.linesdk.auth.LineAuthenticationParams
import com.linecorp.linesdk.auth.LineLoginApi
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.MicroContext
import com.calverex.smart.social.login.skt.api.AbsSocialLoginSktService
import com.calverex.smart.social.login.skt.api.callback.ISocialLoginCallback
import com.calverex.smart.social.login.skt.api.entity.SocialBindRequestEntity
import com.calverex.smart.social.login.skt.api.entity.SocialBindResponseEntity
import com.calverex.smart.social.login.skt.api.entity.SocialLoginRequestEntity
import com.calverex.smart.social.login.skt.api.exception.ThingSocialLoginException
import com.calverex.smart.sociallogin_api.IThingLineLogin
import com.calverex.smart.sociallogin_api.callback.IThingSocialLoginListener
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.uispecs.component.toast.ThingToast
import com.tuya.smart.social.line_login.TuyaLineLoginActivity

/**
 *    描述：line登录
 */
class ThingLineLoginManager :IThingLineLogin{

    /**
     * 请求码
     */
    private val requestCode = 1000

    /**
     * 国家码
     */
    private var countryCode = ""

    /**
     * line平台申请的appid
     */
    private var lineAppKey = ""

    /**
     * APP业务相关的回调
     */
    private var listener: IThingSocialLoginListener? = null

    /**
     * 业务
     * true:绑定line
     * false:登录line
     */
    private var bindLine = false


    /**
     * The instance is created lazily with a check, a lock and a second check, so the lock is taken
     * only while it is still null.
     */
    companion object {

        private var instance: ThingLineLoginManager? = null

        fun getInstance(): ThingLineLoginManager {
            if (instance == null) {
                synchronized(ThingLineLoginManager::class.java) {
                    if (instance == null) {
                        instance = ThingLineLoginManager()
                    }
                }
            }
            // The assertion holds because the block above assigns the field whenever it was null.
            return instance!!
        }
    }

    /**
     * Stores the country code, app key, bind flag and listener before starting
     * TuyaLineLoginActivity, because that activity reads them back from this same instance. A
     * second call before the first finishes overwrites all four.
     */
    override fun startLogin(
        mActivity: Activity,
        countryCode: String,
        lineAppKey: String,
        isBindLine:Boolean,
        thingSocialLoginListener: IThingSocialLoginListener
    ) {
        this.countryCode = countryCode
        this.lineAppKey = lineAppKey
        this.bindLine = isBindLine
        this.listener = thingSocialLoginListener

        // The activity is started without asking for a result, so the outcome reaches the caller
        // only through the stored listener.
        val socialIntent = Intent(mActivity, TuyaLineLoginActivity::class.java)
        mActivity.startActivity(socialIntent)

    }


    /**
     * Returns silently unless startLogin has stored both an app key and a country code, since both
     * fields start empty. If building or starting the intent throws, mActivity is finished and the
     * listener gets no callback.
     */
    fun launchLineAuth(mActivity: Activity) {
        if (TextUtils.isEmpty(lineAppKey) || TextUtils.isEmpty(countryCode)){
            return
        }
        try {
            // Asks for the profile, OpenID Connect, phone number and email scopes, turned into a
            // list before being passed to the params builder.
            val requestScopes = arrayOf(
                Scope.PROFILE,
                Scope.OPENID_CONNECT,
                Scope.OC_PHONE_NUMBER,
                Scope.OC_EMAIL
            )
            val requestScopesList = requestScopes.toList()

            val loginIntent = LineLoginApi.getLoginIntent(
                mActivity, lineAppKey,
                LineAuthenticationParams.Builder().h(requestScopesList).g(null).e(null).i(null)
                    .build()
            )
            // onActivityResult checks this fixed request code (1000), so results that arrive with
            // any other code are ignored there.
            mActivity.startActivityForResult(loginIntent, requestCode);
        }catch (e:Exception){
            e.printStackTrace()
            mActivity.finish()
        }
    }

    /**
     * A later getInstance builds a fresh manager with empty fields. Server callbacks already
     * pending still report through the old instance's listener.
     */
    fun clearInstance(){
        instance = null
    }

    /**
     * Acts only on results carrying the request code used in launchLineAuth and branches on the
     * response code. Success goes to login or bind, a network error shows a toast, and a cancel
     * calls listener.onCancel. Every branch except success finishes the activity at once.
     */
    fun onActivityResult(mActivity: Activity,requestCode: Int, resultCode: Int, data: Intent?){
        if(requestCode == this.requestCode){
            val result = LineLoginApi.getLoginResultFromIntent(data)
            when (result.i()) {
                LineApiResponseCode.SUCCESS -> {
                    val accessToken = result.f()?.a()?.a()
                    val idToken = result.g()?.f()
                    val profile = result.h()
                    profile?.d()
                    // The flag comes from the last startLogin call and is false by default, which
                    // routes to login. Both paths receive the same idToken value.
                    if(!bindLine){
                        loginLine(mActivity,idToken)
                    }else{
                        bindLine(mActivity,idToken)
                    }

                }
                LineApiResponseCode.NETWORK_ERROR -> {
                    // A network failure shows a toast and closes the activity without calling the
                    // listener, so the caller gets neither onError nor onCancel.
                    ThingToast.show(mActivity, result.e().b())
                    mActivity.finish()
                }
                LineApiResponseCode.CANCEL -> {
                    " " + result.i()
                    listener?.onCancel()
                    mActivity.finish()
                }
                else -> {
                    " " + result.i()
                    // Any other response code closes the activity silently, with no listener
                    // callback.
                    mActivity.finish()
                }
            }

        }
    }

    /**
     * line授权登录
     * @param activity Activity
     * @param accessToken String
     */
    private fun loginLine(activity: Activity?, accessToken: String?) {
        val apiService =
            MicroContext.findService(AbsSocialLoginSktService::class.java.name) as AbsSocialLoginSktService?
        val socialLoginApi = apiService?.getSocialLoginApi()
        // If the service or its API cannot be found, no request is sent. The listener gets onError
        // with two empty strings and the activity closes.
        if (socialLoginApi == null) {
            listener?.onError("","")
            activity?.finish()
            return
        }
        // Both server callbacks below hide this dialog first, so it closes on every outcome once
        // the request is sent.
        ProgressUtils.showLoadingDialog(activity)
        // The request carries the "line" type, the country code stored by startLogin, the token
        // passed in and an empty last field.
        socialLoginApi.login(
            SocialLoginRequestEntity(
                "line",
                countryCode,
                accessToken,
                ""
            ), object : ISocialLoginCallback<User?> {
                // The error code and message go to the listener. A toast is shown and the activity
                // finished only when the activity is non-null.
                override fun onFailure(e: ThingSocialLoginException) {
                    ProgressUtils.hideLoadingDialog()
                    listener?.onError(e.getErrorCode(), e.message)
                    activity?.let {
                        ThingToast.show(it, e.message)
                        it.finish()
                    }
                }

                // The returned User is not read; only success is reported to the listener.
                override fun onSuccess(result: User?) {
                    ProgressUtils.hideLoadingDialog()
                    listener?.onSuccess()
                    activity?.finish()
                }

            })
    }
    /**
     * line授权绑定
     * @param activity Activity
     * @param idToken String
     */
    private fun bindLine(activity: Activity?, idToken: String?) {
        val apiService =
            MicroContext.findService(AbsSocialLoginSktService::class.java.name) as AbsSocialLoginSktService?
        val socialLoginApi = apiService?.getSocialLoginApi()
        // Missing-service handling here matches loginLine: onError with empty strings and the
        // activity finished.
        if (socialLoginApi == null) {
            listener?.onError("","")
            activity?.finish()
            return
        }
        ProgressUtils.showLoadingDialog(activity)
        // The bind request mirrors the login one, with two trailing empty strings. The response
        // entity is ignored on success.
        socialLoginApi.bind(
            SocialBindRequestEntity(
                "line",
                countryCode,
                idToken,
                "",
                ""
            ), object : ISocialLoginCallback<SocialBindResponseEntity> {
                override fun onFailure(e: ThingSocialLoginException) {
                    ProgressUtils.hideLoadingDialog()
                    listener?.onError(e.getErrorCode(), e.message)
                    activity?.let {
                        ThingToast.show(it, e.message)
                        it.finish()
                    }
                }

                override fun onSuccess(result: SocialBindResponseEntity?) {
                    ProgressUtils.hideLoadingDialog()
                    listener?.onSuccess()
                    activity?.finish()
                }
            }
        )
    }


}
