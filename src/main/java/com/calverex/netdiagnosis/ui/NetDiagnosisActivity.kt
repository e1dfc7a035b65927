package com.calverex.netdiagnosis.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.Keep

import com.calverex.android.tracker.core.ViewTrackerAgent
import com.calverex.smart.theme.ThingTheme

import unnamed.BaseActivity
import unnamed.ColorRes
import unnamed.IdRes
import unnamed.LDNetUtil
import unnamed.LayoutRes
import unnamed.StringRes

@Keep
class NetDiagnosisActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        toolbar.setTitle(StringRes.network_diagnosis)

        loadContent()
    }

    private fun loadContent() {
        val root: View
        // Connectivity is checked once, when the screen is built; a later change in connectivity
        // does not swap the layout.
        if (LDNetUtil.isNetworkConnected(applicationContext)) {
            root = LayoutInflater.from(this)
                .inflate(LayoutRes.net_diagnosis_layout_net_diagnosis, container, false)
            val netDiagnosis = root.findViewById<TextView>(IdRes.netDiagnosis)
            netDiagnosis.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    ViewTrackerAgent.onClick(v)
                    NetDiagnosisGoingActivity.launch(this@NetDiagnosisActivity)
                    // This screen is finished once diagnosis starts, so going back from the
                    // progress screen does not return here.
                    finish()
                }
            })
        } else {
            root = LayoutInflater.from(this)
                .inflate(LayoutRes.net_diagnosis_layout_net_disconnect, container, false)
        }
        root.setBackgroundColor(ThingTheme.getColor(this, ColorRes.ty_theme_color_b6))
        // The inflated root fills the container in both directions.
        container.addView(root, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, NetDiagnosisActivity::class.java)
            context.startActivity(intent)
        }
    }
}
