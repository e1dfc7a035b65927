package com.calverex.netdiagnosis.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.TextView

import com.calverex.netdiagnosis.NetDiagnosisConfig
import com.calverex.smart.theme.ThingTheme

import unnamed.BaseActivity
import unnamed.ColorRes
import unnamed.IdRes
import unnamed.LayoutRes
import unnamed.MenuRes
import unnamed.ShareUtils

class NetDiagnosisResultActivity : BaseActivity() {
    lateinit var netDiagnosisLog: TextView
    private lateinit var result: String

    fun initContent() {
        val root = LayoutInflater.from(this)
            .inflate(LayoutRes.net_diagnosis_layout_net_diagnosis_result, container, false)
        root.setBackgroundColor(ThingTheme.getColor(this, ColorRes.ty_theme_color_b6))
        container.addView(root, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))

        netDiagnosisLog = root.findViewById(IdRes.netDiagnosisLog)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // EXTRA_RESULT is only set by launch, which always passes a non-null string.
        result = intent.getStringExtra(EXTRA_RESULT) ?: ""

        initContent()

        netDiagnosisLog.text = result
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(MenuRes.net_diagnosis_menu_log, menu)
        // The menu resource must contain both share items; each one is shown or hidden from the
        // config flags on every menu build.
        menu.findItem(IdRes.actionSendWechat).apply {
            isVisible = NetDiagnosisConfig.supportSendWechat
        }
        menu.findItem(IdRes.actionSendEmail).apply {
            isVisible = NetDiagnosisConfig.supportSendEmail
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            IdRes.actionSendEmail -> {
                // Copy to clipboard has no config flag, so it is always available.
                ShareUtils.sendEmail(this, result, NetDiagnosisConfig.email)
                true
            }

            IdRes.actionSendWechat -> {
                ShareUtils.sendWechat(this, result)
                true
            }

            IdRes.actionCopyLog -> {
                ShareUtils.copyToClipboard(this, result)
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {
        private const val EXTRA_RESULT = "EXTRA_RESULT"

        @JvmStatic
        fun launch(context: Context, result: String) {
            val intent = Intent(context, NetDiagnosisResultActivity::class.java)
            intent.putExtra(EXTRA_RESULT, result)
            context.startActivity(intent)
        }
    }
}
