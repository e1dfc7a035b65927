package com.calverex.smart.ai.aiassistant

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.calverex.stencil.base.activity.BaseActivity

/**
 * The assistant's voice call page (route ai_phone). Only its opener is written: the page's body
 * (its binding's sound wave view and the phone view model) is not in the program yet.
 */
class AIPhoneActivity : BaseActivity() {

    override fun getPageName(): String = "AIPhoneActivity"

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, AIPhoneActivity::class.java)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
