/*
 * Holds a panel's start flow behind a risk warning dialog. onAttach lets the flow start at once
 * unless four things hold: the environment is a panel, the binding is started, an activity exists,
 * and the UiInfo from the launching intent reports an infringement token. When they all hold, it
 * shows a non-cancelable dialog with a TitleWithIconManager title. In that case only the confirm
 * callback starts the flow.
 */
package com.calverex.smart.panel.common.risk

import android.os.Bundle
import com.calverex.smart.panel.common.api.addon.AddOnBinding
import com.calverex.smart.panel.common.api.addon.AddOnStartFlow
import com.calverex.smart.panel.common.api.addon.PanelAddOn
import com.calverex.smart.panel.commons.R
import com.calverex.smart.sdk.bean.UiInfo
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.dialog.FamilyDialog
import com.calverex.smart.uispecs.component.dialog.FooterConfirmManager

/**
 * 控制面板风险提示 AddOn 实现类。
 * 
 * 功能：
 * 1. 检查设备自带的风险状态 (isHasInfringementTokenDown)。
 * 2. 如果检测到风险，在继续启动流程前弹出风险提示对话框 (FamilyDialog)。
 * 3. 提供“确认”和“取消”操作：
 *    - 确认：继续执行启动流程，进入面板。
 *    - 取消：消费取消事件，不继续启动流程。
 */
class RiskTipAddOnImpl : PanelAddOn {
    override fun onReady(binding: AddOnBinding) {
        // no-op
    }

    override fun onPropertyChanged(propKey: String, value: Any?) {
        // no-op
    }

    override fun onProperties(binding: AddOnBinding, properties: Bundle) {
        // no-op
    }

    override fun onDestroy() {
        // no-op
    }

    override fun onAttach(binding: AddOnBinding, flow: AddOnStartFlow) {
        // Outside a panel, or before the binding is started, no risk check is made.
        if (!binding.env.isPanel() || !binding.isStarted) {
            flow.start()
            return
        }
        val activity = binding.activity
        val uiInfo = findUiInfo(binding)
        // If the UiInfo is missing or has no infringement flag, or there is no activity to host
        // the dialog and resolve strings, the flow starts without a prompt.
        if (uiInfo == null || !uiInfo.isHasInfringementTokenDown() || activity == null) {
            flow.start()
            return
        }
        // From here the flow is started only from onConfirm. Cancelling never calls flow.start(),
        // so the panel does not continue.
        FamilyDialog.Builder.newBuilder()
            .setTitleManager(
                TitleWithIconManager(
                    activity,
                    R.layout.dialog_risk_tip_title,
                    R.string.risk_tip_title,
                    R.string.risk_tip_content,
                    R.drawable.risk_tip_icon
                )
            )
            .setFooterManager(FooterConfirmManager(
                activity,
                object : BooleanConfirmAndCancelListener {
                    // Starts the flow, then returns true to mark the confirm event as handled.
                    override fun onConfirm(action: Any?): Boolean {
                        flow.start()
                        return true
                    }

                    override fun onCancel(action: Any?): Boolean {
                        // 返回 true 以消费取消事件
                        return true
                    }
                },
                activity.getString(R.string.risk_tip_confirm)
            )).setCancelable(false).build().show(activity)
    }

    /**
     * 从 Activity 的 Intent 中获取 UiInfo
     */
    private fun findUiInfo(binding: AddOnBinding): UiInfo? {
        // Reads the extra_panel_uiinfo extra. The safe cast gives null when the extra is absent or
        // of another type, and onAttach treats that as no risk.
        val serializableExtra = binding.activity?.intent?.getSerializableExtra("extra_panel_uiinfo")
        return serializableExtra as? UiInfo
    }
}
