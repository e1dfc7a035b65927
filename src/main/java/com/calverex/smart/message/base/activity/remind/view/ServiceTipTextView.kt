/*
 * Shows a service tip whose content and colours depend on a service status. setServiceTip is the
 * only public method here. NONE hides the view. BOUGHT builds a two-part spannable text that ends
 * in a tappable action running the caller's charge callback. NOT_PURCHASED, EXPIRED and USED_UP
 * show a plain warning message, chosen by getStatusText, in warning colours. BOUGHT and the
 * warning statuses replace the text and background, while NONE only hides the view.
 */
package com.calverex.smart.message.base.activity.remind.view

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.calverex.smart.message.R
import com.calverex.smart.message.base.activity.remind.usecase.ServerStatus
import com.calverex.smart.message.base.activity.remind.usecase.ServerType

/**
 * Custom TextView for displaying service-related tips and handling interactions for service-related actions.
 */
internal class ServiceTipTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) :
    AppCompatTextView(context, attrs) {


    /**
     * Retrieve a localized message based on the server type and status.
     */
    private fun getStatusText(serverType: ServerType, serverStatus: ServerStatus): String {
        // Only PHONE and SMS have strings, so any other type leaves this empty and the tip shows
        // no text.
        var text = ""
        when (serverStatus) {
            ServerStatus.NOT_PURCHASED -> {
                when (serverType) {
                    ServerType.PHONE -> {
                        text = context.getString(R.string.thing_phone_service_not_purchased)
                    }

                    ServerType.SMS -> {
                        text = context.getString(R.string.thing_sms_service_not_purchased)
                    }

                    else -> {}
                }
            }

            ServerStatus.EXPIRED -> {
                when (serverType) {
                    ServerType.PHONE -> {
                        text = context.getString(R.string.thing_phone_service_expired)
                    }

                    ServerType.SMS -> {
                        text = context.getString(R.string.thing_sms_service_expired)
                    }

                    else -> {}
                }
            }

            ServerStatus.USED_UP -> {
                when (serverType) {
                    ServerType.PHONE -> {
                        text = context.getString(R.string.thing_phone_service_used_up)
                    }

                    ServerType.SMS -> {
                        text = context.getString(R.string.thing_sms_service_used_up)
                    }

                    else -> {}
                }
            }

            else -> {}
        }
        return text

    }


    /**
     * Sets the appropriate service tip display based on the server type, status, and a charging callback.
     *
     * @param serverType The type of service, such as PHONE or SMS.
     * @param status     The status of the service, such as NONE, BOUGHT, NOT_PURCHASED, EXPIRED, or USED_UP.
     * @param charge     A callback function to execute when the charging option is clicked.
     */
    fun setServiceTip(
        serverType: ServerType,
        status: ServerStatus,
        charge: () -> Unit
    ) {
        // Statuses not listed fall to the empty else branch and leave the view as it was.
        when (status) {
            ServerStatus.NONE -> {
                // hide message, no service
                visibility = GONE
            }

            ServerStatus.BOUGHT -> {
                // display charge message
                visibility = VISIBLE
                // The tip and its action label are joined with no separator, so any spacing must
                // come from the strings themselves.
                val tip = context.getString(R.string.thing_check_balance_tip)
                val actionStr = context.getString(R.string.thing_check_balance)
                val switchTip = tip + actionStr
                // The action text is appended last, so it starts where the tip ends. For example,
                // a 10-character tip and a 4-character action give a 14-character string with
                // linkStart 10, so the tip span covers 0–10 and the link spans cover 10–14.
                val linkStart = switchTip.length - actionStr.length
                val ssb = SpannableStringBuilder(switchTip)
                val foreground = ForegroundColorSpan(
                    ContextCompat.getColor(
                        context, com.calverex.smart.theme.R.color.tip_text
                    )
                )
                // Colours only the leading tip part; the action part gets its own colour span
                // below.
                ssb.setSpan(foreground, 0, linkStart, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                val clickSpan: ClickableSpan = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        charge.invoke()
                    }

                    // With the underline removed, the link is recognisable only by the colour span
                    // added after it.
                    override fun updateDrawState(ds: TextPaint) {
                        ds.isUnderlineText = false
                    }
                }
                ssb.setSpan(
                    clickSpan,
                    linkStart,
                    switchTip.length,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                )
                val backColor = ForegroundColorSpan(
                    ContextCompat.getColor(
                        context, com.calverex.smart.theme.R.color.tip_link_text
                    )
                )
                ssb.setSpan(backColor, linkStart, switchTip.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                // Without LinkMovementMethod, taps on the text never reach the ClickableSpan, so
                // charge would never run.
                movementMethod = LinkMovementMethod.getInstance()
                text = ssb
                setBackgroundColor(
                    ContextCompat.getColor(
                        context, com.calverex.smart.theme.R.color.tip_background
                    )
                )
                // A transparent highlight stops a coloured block from appearing behind the link
                // while it is pressed.
                setHighlightColor(resources.getColor(android.R.color.transparent))
            }

            ServerStatus.NOT_PURCHASED, ServerStatus.EXPIRED, ServerStatus.USED_UP -> {
                // The text comes from getStatusText, so the type matters only in these three
                // statuses; BOUGHT uses the same strings for every type.
                text = getStatusText(serverType, status);
                setBackgroundColor(
                    ContextCompat.getColor(
                        context, com.calverex.smart.theme.R.color.warning_tip_background
                    )
                )
                setTextColor(
                    ContextCompat.getColor(
                        context, com.calverex.smart.theme.R.color.warning_tip_text
                    )
                )
            }

            else -> {}
        }
    }

}
