package com.calverex.security.vas.setting.verify

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.calverex.security.vas.R
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.stencil.base.activity.BaseActivity

/**
 * The account check before a security code is changed (the alarm platform settings' code row): the page's
 * title and the account (e-mail, or formatted mobile) that the verification code goes to, from the opener's
 * extras (title, username, countryCode, mode, isPhoneType, changePswType, location_id, length). Its button sends the
 * code (the safe code when a security code is changed, else the phone or e-mail code of the mode) and goes on to the
 * code's input, which gets the extras as its "obj" map.
 */
class AccountVerifyActivity : BaseActivity() {
    private val business = VerifyCodeBusiness()

    companion object {
        fun createIntent(context: Context, bundle: Bundle): Intent =
            Intent(context, AccountVerifyActivity::class.java).putExtras(bundle)
    }

    override fun getPageName(): String = AccountVerifyActivity::class.java.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extras = intent.extras ?: Bundle()
        val layout = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(48, 48, 48, 48)
        }
        layout.addView(TextView(this).apply { text = extras.getString("title"); textSize = 20f })
        layout.addView(TextView(this).apply { text = extras.getString("username"); textSize = 16f })
        layout.addView(Button(this).apply {
            text = getString(R.string.y2)
            setOnClickListener { sendCode(extras) }
        })
        setContentView(layout)
    }

    private fun sendCode(extras: Bundle) {
        val type = if (extras.getInt("changePswType", -1) != -1) "hosting_safe_code" else extras.getInt("mode").toString()
        business.sendCode(extras.getString("countryCode"), extras.getString("username"), type,
            object : Business.ResultListener<Boolean> {
                override fun onSuccess(response: BusinessResponse?, sent: Boolean?, apiName: String?) {
                    val obj = HashMap<String, Any?>()
                    extras.keySet().forEach { obj[it] = extras.get(it) }
                    startActivity(VerificationCodeInputActivity.createIntent(this@AccountVerifyActivity,
                        Bundle().apply { putSerializable("obj", obj) }))
                }

                override fun onFailure(response: BusinessResponse?, sent: Boolean?, apiName: String?) {
                    Toast.makeText(this@AccountVerifyActivity, response?.errorMsg, Toast.LENGTH_SHORT).show()
                }
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        business.onDestroy()
    }
}
