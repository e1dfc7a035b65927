/*
 * Runs a LINE sign-in. onCreate stores the platform_key extra and asks LineLoginPresenter to start
 * login only for the LINE platform. onActivityResult reads the SDK result and passes the identity
 * token to the presenter. The presenter reports back through the handler built in onCreate, and
 * each handled message sets the activity result and finishes.
 */
package com.tuya.smart.line_login.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.widget.Toast

import com.linecorp.linesdk.auth.LineLoginResult
import com.calverex.smart.android.common.utils.L
import com.tuya.smart.dynamic.resource.DynamicResource

import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import unnamed.LineApiResponseCode
import unnamed.LineLoginApi
import unnamed.LineLoginConstants
import unnamed.LineLoginPresenter
import com.calverex.smart.android.base.utils.PreferencesUtil

class LineLoginActivity : Activity() {
    companion object {
        /**
         * onActivityResult reads only results that carry this request code and ignores all others.
         */
        private var requestCode = 1000
    }

    private var handler: Handler? = null
    private var platformKey: String? = null
    private var presenter: LineLoginPresenter? = null
    /**
     * Read from the keyCallbackMode extra and false by default; when true, the token is sent to
     * the presenter rather than used to log in.
     */
    private var isCallbackMode: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Maps presenter messages to results. whatLoginSuccess also stores login_from as 2 before
        // RESULT_OK, and whatSuccess gives RESULT_OK alone. whatError returns an intent holding
        // error and code. Any other what value leaves the activity open, and returning false
        // passes the message on to the Handler.
        handler = Handler(object : Handler.Callback {
            override fun handleMessage(msg: Message): Boolean {
                val type = msg.what
                if (type == LineLoginPresenter.whatLoginSuccess) {
                    PreferencesUtil.set(
                        "login_from",
                        2
                    )
                    setResult(Activity.RESULT_OK)
                    finish()
                } else if (type == LineLoginPresenter.whatSuccess) {
                    setResult(Activity.RESULT_OK)
                    finish()
                } else if (type == LineLoginPresenter.whatError) {
                    val error = msg.obj.toString()
                    // A missing code becomes an empty string, and msg.obj must be non-null for
                    // toString.
                    val code = msg.data.getString("code", "")
                    val intent = Intent()
                    val bundle = Bundle()
                    bundle.putString("error", error)
                    bundle.putString("code", code)
                    intent.putExtras(bundle)
                    // The result code is the whatError value itself, not RESULT_CANCELED, so the
                    // caller must compare against that constant.
                    setResult(LineLoginPresenter.whatError, intent)
                    finish()
                }
                return false
            }
        })
        // The extras must be present or this throws, and the key is stored globally before login
        // can start.
        platformKey = intent.extras!!.getString("platform_key")
        isCallbackMode = intent.extras!!.getBoolean(LineLoginConstants.keyCallbackMode, false)
        presenter = LineLoginPresenter()
        ThingSecurityPreferenceGlobalUtil.set("platform_key", platformKey)
        if (platformKey == LineLoginConstants.linePlatform) {
            presenter?.startLogin(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        L.d("LineLoginActivity", "onActivityResult---->>>")
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != Companion.requestCode) {
            return
        }
        val result: LineLoginResult = LineLoginApi.getLoginResultFromIntent(data)
        // Response codes other than success and network error close the activity without setting
        // a result.
        when (result.responseCode) {
            LineApiResponseCode.SUCCESS -> {
                result.lineCredential?.accessToken?.a()
                val idToken = result.lineIdToken
                val identityToken = idToken?.a()
                val profile = result.lineProfile
                profile?.c()
                if (!isCallbackMode) {
                    presenter?.loginWithToken(handler, this, identityToken)
                } else {
                    presenter?.sendToken(handler, identityToken)
                }
            }
            LineApiResponseCode.NETWORK_ERROR -> {
                val apiError = result.errorData
                // Shows the SDK error message and closes without setResult, so the caller receives
                // RESULT_CANCELED.
                Toast.makeText(this, apiError.b(), Toast.LENGTH_SHORT).show()
                finish()
            }
            else -> {
                finish()
            }
        }
    }

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(DynamicResource.wrap(newBase))
    }

    /**
     * Returns the resources of the DynamicResource-wrapped context set in attachBaseContext.
     */
    override fun getResources(): Resources {
        return baseContext.resources
    }
}
