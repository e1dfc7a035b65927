package com.calverex.security.vas.setting.verify

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.calverex.stencil.base.activity.BaseActivity

/**
 * The account check before a security code is changed (the alarm platform settings' code row): the page's
 * title and the account (e-mail, or formatted mobile) that the verification code goes to, from the opener's
 * extras (title, username, countryCode, mode, isPhoneType, changePswType, location_id, length).
 */
class AccountVerifyActivity : BaseActivity() {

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
        setContentView(layout)
    }
}
