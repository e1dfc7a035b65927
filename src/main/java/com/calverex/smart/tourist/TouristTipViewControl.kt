/*
 * Builds the tourist tip view: a notice sentence followed by an action phrase, where only the
 * action phrase is tinted with ThingTheme.m4 and opens the "complete_user_information" page
 * through UrlRouter when tapped. The text is assembled once, during construction. Binding a
 * Boolean only shows or hides the tip.
 */
package com.calverex.smart.tourist

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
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

class TouristTipViewControl(val context: Context, parent: ViewGroup, viewType: Int) :
    IViewControl<Boolean>(context, R.layout.view_tourist_tip, parent, viewType){
    private  val completeInfoPage: String = "complete_user_information"

    /**
     * The `!!` makes construction fail if the inflated layout lacks tv_tourist_tip, instead of
     * failing later on first use.
     */
    private  val tipView: TextView = getView().findViewById<TextView>(R.id.tv_tourist_tip)!!

    /**
     * This init block is declared after the property initializers, so tipView is already assigned
     * when setupText runs.
     */
    init {
        setupText()
    }
    private fun setupText(){
        val text1 = context.getString(R.string.anonymous_completion_notice)
        val text2 = context.getString(R.string.anonymous_completion_notice_action)
        val text1Len = text1.length
        val text2Len = text2.length
        val span =  SpannableStringBuilder()
        span.append(text1)
        span.append(text2)
        span.setSpan(ForegroundColorSpan(ThingTheme.m4),text1Len,span.length -1,Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        // The clickable range is exactly the action phrase. For example, a 20-character notice and
        // an 8-character action give the range 20 to 28. updateDrawState repaints that range in m4
        // and removes the default link underline.
        span.setSpan(object : ClickableSpan(){
            override fun onClick(widget: View) {
                val url = UrlRouter.makeBuilder(context,completeInfoPage)
                UrlRouter.execute(url)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ThingTheme.m4
                ds.apply {
                    isUnderlineText = false
                }
            }

        },text1Len,text1Len + text2Len,Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        tipView.apply {
            // Without LinkMovementMethod, the TextView does not pass taps to the ClickableSpan, so
            // onClick would never run.
            movementMethod = LinkMovementMethod.getInstance()
            // A highlight color of 0 is fully transparent, so tapping the link shows no highlight
            // box.
            highlightColor = 0
            text = span
        }
    }

    override fun bindData(index: Int, data: Boolean) {
        setTipVisible(index,data)
    }

    /**
     * True makes the tip visible. False makes it gone, so it takes no layout space.
     */
    fun setTipVisible(index: Int, data: Boolean){
        if (data){
            ViewUtils.setViewVisible(tipView)
        }else{
            ViewUtils.setViewGone(tipView)
        }
    }
}
