package com.zenlanex.smart.gzlminiapp.core.more

import android.app.Activity
import android.app.Dialog
import android.graphics.Typeface
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp

/**
 * Asks the user whether a mini app may use a permission scope: the mini app's name, the scope's
 * title and description, and a refuse and an allow button. The answer goes to the result
 * listener (true allowed, false refused).
 */
class GZLPermissionDialog(activity: Activity, private val miniApp: MiniApp) : Dialog(activity) {

    private val appName = TextView(activity).apply { setTypeface(typeface, Typeface.BOLD) }
    private val scopeTitle = TextView(activity).apply { textSize = 17f }
    private val scopeDescription = TextView(activity)
    private var resultListener: ((Boolean?) -> Unit)? = null

    init {
        val padding = (16 * activity.resources.displayMetrics.density).toInt()
        val buttons = LinearLayout(activity).apply {
            gravity = Gravity.END
            addView(Button(activity).apply {
                setText(android.R.string.cancel)
                setOnClickListener { resultListener?.invoke(false) }
            })
            addView(Button(activity).apply {
                setText(android.R.string.ok)
                setOnClickListener { resultListener?.invoke(true) }
            })
        }
        setContentView(LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(appName)
            addView(scopeTitle)
            addView(scopeDescription)
            addView(buttons)
        })
    }

    /** The mini app's icon address (not drawn here) and its name. */
    fun setAppInfo(icon: String?, name: String) {
        appName.text = name
    }

    fun setScopeText(title: String, description: String) {
        scopeTitle.text = title
        scopeDescription.text = description
    }

    fun setResultListener(listener: (Boolean?) -> Unit) {
        resultListener = listener
    }
}
