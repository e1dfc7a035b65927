/*
 * launch passes the log in an intent extra, and onCreate reads it back, empty when the extra is
 * absent. The screen is built in code inside the base activity's container: the log text above and
 * the send button below.
 */
package com.calverex.netdiagnosis.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import com.calverex.netdiagnosis.NetDiagnosisConfig

import unnamed.BaseActivity
import unnamed.ShareUtils
import unnamed.StringRes

/**
 * Where a finished diagnosis goes when its log is not shown in detail: the log with one action
 * that sends it by e-mail to the configured address.
 */
class NetDiagnosisUploadActivity : BaseActivity() {
    private lateinit var result: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        toolbar.setTitle(StringRes.network_diagnosis)
        result = intent.getStringExtra(EXTRA_RESULT) ?: ""

        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        val log = TextView(this)
        log.text = result
        // A height of 0 with weight 1 lets the log take all the height that the button leaves.
        root.addView(log, LinearLayout.LayoutParams(-1, 0, 1f))
        val send = Button(this)
        send.setText(StringRes.network_diagnosis_send_log)
        // The address is read from NetDiagnosisConfig at each click, so a change made while the
        // screen is open is used.
        send.setOnClickListener { ShareUtils.sendEmail(this, result, NetDiagnosisConfig.email) }
        root.addView(send, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        container.addView(root, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    companion object {
        private const val EXTRA_RESULT = "EXTRA_RESULT"

        @JvmStatic
        fun launch(context: Context, result: String) {
            val intent = Intent(context, NetDiagnosisUploadActivity::class.java)
            intent.putExtra(EXTRA_RESULT, result)
            context.startActivity(intent)
        }
    }
}
