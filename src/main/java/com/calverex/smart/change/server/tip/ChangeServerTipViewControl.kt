/*
 * View control for the server-change tip row. On construction it reads the user's region code and
 * asks the switch-service-area service for the region's name. The success callback builds text
 * made of the notice followed by a close action. Tapping close hides the text and stores false in
 * the user's needShowTip MMKV flag, which the card provider reads on its next refresh. bindData
 * only shows or hides the text view.
 */
package com.calverex.smart.change.server.tip

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.base.mmkv.util.GlobalMMKVManager
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.MicroContext
import com.calverex.smart.common_card_api.IViewControl
import com.calverex.smart.common_card_ui.R
import com.calverex.smart.interior.api.IThingUserPlugin
import com.calverex.smart.personal.change.service.area.api.AbsSwitchServiceAreaService
import com.calverex.smart.personal.change.service.area.api.ISwitchServiceResultListener
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.utils.ViewUtils

internal class ChangeServerTipViewControl(
    context: Context,
    parent: ViewGroup,
    viewType: Int
) : IViewControl<Boolean>(context, R.layout.card_change_server_tip, parent, viewType) {

    /**
     * Kept as a property because the region-name callback still needs the context after
     * construction.
     */
    val hostContext: Context = context

    /**
     * Declared before the init block, so it is assigned before initView runs and the callback uses
     * it.
     */
    private val textView: TextView = itemView().findViewById<TextView>(R.id.tv_change_server_tip)!!

    init {
        initView()
    }

    private fun initView() {
        val userService = PluginManager.service(IThingUserPlugin::class.java)
        val user: User? = userService.userInstance?.user
        val rc = user?.domain?.regionCode
        val areaService: AbsSwitchServiceAreaService =
            MicroContext.findServiceByInterface(AbsSwitchServiceAreaService::class.java.name)
        var rcName = ""
        // With no region code no request is made and the text view keeps its layout text;
        // onFailure also leaves it unchanged.
        if (null != rc) areaService.getRegionName(rc, object : ISwitchServiceResultListener<String?> {
            override fun onSuccess(areaName: String?) {
                // A null name leaves rcName empty, so the notice is formatted with an empty
                // region.
                areaName?.let {
                    rcName = areaName
                }
                val content = hostContext.getString(R.string.server_switch_notice_text, rcName)
                val action =
                    hostContext.getString(com.calverex.smart.base.R.string.close)
                // The action begins right after the notice. For example, a 30-character notice
                // with a 5-character close label gives a clickable range from 30 to 35.
                val actionStart = content.length
                val actionEnd = actionStart + action.length
                val ssb = SpannableStringBuilder()
                ssb.append(content)
                ssb.append(action)
                ssb.setSpan(
                    ForegroundColorSpan(ThingTheme.m4),
                    actionStart,
                    ssb.length - 1,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
                ssb.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // Only the text view is hidden here. The row stays in the list until the
                        // next refresh reads the false flag and submits an empty list.
                        textView.visibility = View.GONE
                        val userName = userService.userInstance?.user?.username
                        GlobalMMKVManager.getMMKVManager().putBoolean("${userName}_needShowTip", false)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = ThingTheme.m4
                        ds.isUnderlineText = false
                    }
                }, actionStart, actionEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                // LinkMovementMethod lets the ClickableSpan receive taps, and the transparent
                // highlight color suppresses the tap highlight.
                textView.movementMethod = LinkMovementMethod.getInstance()
                textView.highlightColor = Color.TRANSPARENT
                textView.text = ssb
            }

            override fun onFailure(errorCode: String?, errorMsg: String?) {
            }

        })
    }

    override fun bindData(position: Int, data: Boolean) {
        updateVisibility(position, data)
    }

    fun updateVisibility(position: Int, data: Boolean) {
        if (data) {
            ViewUtils.show(textView)
        } else {
            ViewUtils.hide(textView)
        }
    }
}
