/*
 * Builds the no-network tip row. On construction it joins the no-net message and the Help text
 * into one spannable. The Help part is coloured and clickable, routing to the netdiagnosis_home
 * page. bindData or updateVisibility then shows or hides the tip TextView according to the Boolean
 * given.
 */
package com.calverex.smart.networktip

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.common_card_api.IViewControl
import com.calverex.smart.common_card_ui.R
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.utils.ViewUtils

class NetworkTipViewControl(
    val context: Context,
    parent: ViewGroup,
    viewType: Int
) :
    IViewControl<Boolean>(context, R.layout.layout_network_tip, parent, viewType) {

    private val pageName = "netdiagnosis_home"
    /**
     * Throws during construction if the layout lacks this TextView.
     */
    private val noNetTextView: TextView = getContentView().findViewById<TextView>(R.id.tv_network_tip)!!

    init {
        bindNoNetText()
    }

    private fun bindNoNetText() {
        val noNetText = context.getString(R.string.thing_no_net_info)
        val noNetActionText = context.getString(R.string.Help)
        // indexA is where the Help text starts and indexB is its length. For example, a
        // 10-character message and 4-character action make the clickable range 10 to 14.
        val indexA = noNetText.length
        val indexB = noNetActionText.length
        val spannableStringBuilder = SpannableStringBuilder()
        spannableStringBuilder.append(noNetText)
        spannableStringBuilder.append(noNetActionText)
        spannableStringBuilder.setSpan(
            ForegroundColorSpan(ThingTheme.m4),
            indexA,
            spannableStringBuilder.length - 1,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        // The click uses the view control's context to build the route to the diagnosis page.
        spannableStringBuilder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                UrlRouter.execute(UrlRouter.makeBuilder(context, pageName))
            }

            // Keeps the action in the theme colour without the default link underline.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ThingTheme.m4
                ds.isUnderlineText = false
            }
        }, indexA, indexA + indexB, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

        // LinkMovementMethod lets the ClickableSpan receive taps. The transparent highlight stops
        // a tinted background from flashing on press.
        noNetTextView.movementMethod = LinkMovementMethod.getInstance()
        noNetTextView.highlightColor = Color.TRANSPARENT
        noNetTextView.text = spannableStringBuilder
    }

    override fun bindData(position: Int, data: Boolean) {
        updateVisibility(position, data)
    }

    /**
     * True shows the tip and false hides it. The position is not used.
     */
    fun updateVisibility(position: Int, visible: Boolean) {
        if (visible) ViewUtils.show(noNetTextView)
        else ViewUtils.hide(noNetTextView)
    }
}
