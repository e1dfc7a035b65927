package com.calverex.security.armed.viewmodel

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calverex.sdk.security.enums.ModeType
import com.calverex.smart.sdk.ThingSdk
import unnamed.StringRes

/**
 * The armed home page's tip bar (the newest page's form of the older page's sticky message): an arming that some
 * devices did not take shows a tip whose text opens the failed devices; the tip goes when it is closed, dismissed or
 * replaced, and a stopped model (its home changed) shows none until it is reloaded.
 */
class HomeStickyMsgViewModel : ViewModel() {

    private val tip = MutableLiveData<TipBean?>()
    private var stopped = false

    fun getTip(): LiveData<TipBean?> = tip

    /** Shows [armedTip] as the arming's tip, or takes the tip away (null). */
    fun updateArmedTip(armedTip: TipBean?) {
        if (stopped && armedTip != null) return
        if (tip.value != armedTip) tip.value = armedTip
    }

    /** Shows that [count] devices did not take [mode]; tapping the text runs [onClick]. */
    fun showArmedFailedTip(count: Int, mode: ModeType, onClick: () -> Unit) {
        val text = "${ThingSdk.getApplication().getString(StringRes.hs_arm_operation_failed)} ($count)"
        val content = SpannableString(text).apply {
            setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) = onClick()
            }, 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        updateArmedTip(TipBean(content))
    }

    /** A tip whose time is up goes, unless another has taken its place. */
    fun dismissTip(dismissed: TipBean) {
        if (tip.value === dismissed) tip.value = null
    }

    fun closeTip() {
        tip.value = null
    }

    fun destroy() {
        stopped = true
        tip.value = null
    }

    fun reload() {
        stopped = false
    }
}
