/*
 * Shows an AI assistant entry in the personal-center toolbar when the assistant service reports it
 * available. Visibility, tracking and the click action all go through the lazily looked-up
 * service, and each does nothing when that lookup yields null. The cell registers with LargeScreen
 * on attach, removes itself on destroy, and asks its host to redraw it when the safe screen size
 * changes.
 */
package com.calverex.smart.personal.center.plug.cell.toolbar

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calverex.basic.ISafeSizeScreenOnChangeListener
import com.calverex.basic.split.LargeScreen
import com.calverex.smart.ai.assistant.api.AIAssistantEnableService
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.personal.center.plug.R
import com.calverex.smart.personal.center.plug.cell.base.DefaultArcherCell
import com.calverex.smart.widget.ThingTextView

/**
 * AI智能助手入口
 *
 */
@ArcherCell
class AIAssistantCell : DefaultArcherCell(), View.OnClickListener, ISafeSizeScreenOnChangeListener {

    private val service by lazy { serviceOf<AIAssistantEnableService>() }

    private fun trackEvent(eventKey:String, businessEventType:String){
        // Every event carries the same nested position info with position_type "me".
        service?.trackBusinessEvent(eventKey,businessEventType, mapOf("position_info" to mapOf("position_type" to "me")))
    }

    // 是否显示
    override suspend fun isCardVisible(): Boolean {
        // A null service counts as unavailable; the view event is tracked each time visibility is
        // checked and found true.
        val supported = service?.isAssistantAvailable() ?: false
        if (supported) {
            trackEvent("thing_2YVvlg50EZPEjUvXIpUSB3qCLvKVgVCt","card_view")
        }
        return supported
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        LargeScreen.addScreenChangeListener(this)
    }

    override fun createView(parent: ViewGroup): View? {
        val inflater = LayoutInflater.from(parent.context)
        val inflate =
            inflater.inflate(
                R.layout.c,
                parent,
                false,
            )
        inflate.findViewById<ThingTextView?>(R.id.j)?.apply {
            setVisibility(View.VISIBLE)
            setGravity(Gravity.CENTER)
            // The cell itself handles clicks; if the text view is absent, the layout is returned
            // with no click handling.
            setOnClickListener(this@AIAssistantCell)
        }
        return inflate
    }

    // 点击入口
    override fun onClick(v: View?) {
        service?.run {
            // Only the enabled branch is tracked; otherwise the assistant starts with the clicked
            // view's context, skipped when the view or its context is null.
            if (isAssistantEnabled()) {
                trackEvent("thing_XlvLEmxxUvpK77JbjLGID6Ui8X0k9kL1","card_click")
                notifyEnableSource(5)
            } else {
                v?.context?.run {
                    startAssistant(this)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        LargeScreen.removeScreenChangeListener(this)
    }

    /**
     * Both size arrays are ignored; any change just refreshes this cell through its host.
     */
    override fun onSafeSizeScreenChange(
        size: IntArray,
        size2: IntArray,
    ) {
        // 大屏安全区变化监听，触发内容刷新
        getCellHost().refreshCell(this)
    }
}
