package unnamed

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calverex.sdk.security.enums.ModeType
import com.calverex.smart.sdk.ThingSdk

/**
 * The security page's sticky message: an arming that some devices did not take shows a message
 * whose text opens the failed devices; the message goes when it is closed, expires or the status
 * is refreshed, and a stopped model (its home changed) shows none until it is restarted.
 */
class SecurityStateViewModel : ViewModel() {

    private val stickyMessage = MutableLiveData<SecurityStatusBean>()
    private var stopped = false

    fun stickyMessage(): LiveData<SecurityStatusBean> = stickyMessage

    /** A refresh (pull, or an arming that all devices took) drops the message of the last state. */
    fun refreshStatus(type: Int) {
        if (!stopped && stickyMessage.value != null) stickyMessage.value = null
    }

    /** Shows that [count] devices did not take [mode]; tapping the text runs [onClick]. */
    fun showArmFailure(count: Int, mode: ModeType, onClick: () -> Unit) {
        if (stopped) return
        val text = "${ThingSdk.getApplication().getString(StringRes.hs_arm_operation_failed)} ($count)"
        val content = SpannableString(text).apply {
            setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) = onClick()
            }, 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        stickyMessage.value = SecurityStatusBean(content, 0, Gravity.CENTER, false)
    }

    fun onMessageExpired(message: SecurityStatusBean) {
        if (stickyMessage.value === message) stickyMessage.value = null
    }

    fun closeMessage() {
        stickyMessage.value = null
    }

    fun destroy() {
        stopped = true
        stickyMessage.value = null
    }

    fun restart() {
        stopped = false
    }
}
