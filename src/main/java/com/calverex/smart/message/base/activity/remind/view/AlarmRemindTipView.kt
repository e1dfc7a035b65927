package com.calverex.smart.message.base.activity.remind.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.calverex.smart.message.R
import com.calverex.smart.message.base.utils.AlarmRemindTipUtils
import com.calverex.smart.message.utils.NotificationSettingUtil
import com.calverex.smart.uispecs.component.util.ViewUtil

/**
 * A view that provides a tip for the alarm reminder. It is managed by AlarmRemindTipUtils.
 */
internal class AlarmRemindTipView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {

    init {
        // Inflates with attachToRoot true, so the layout's root becomes a child of this
        // RelativeLayout and the returned view is this view itself.
        val view = LayoutInflater.from(context).inflate(R.layout.message_alarm_remind_tip_view, this, true)
        setupViews(view)
    }

    /**
     * Sets the views for the AlarmRemindTipView.
     * <p>
     * This function initializes the views within the AlarmRemindTipView, sets click listeners for necessary actions (e.g., close and open settings),
     * and manages view visibility based on the logic in AlarmRemindTipUtils.
     */
    private fun setupViews(view: View) {
        // The dismissed state is checked once at construction, so a tip dismissed elsewhere stays
        // visible until this view is recreated; when hidden here, no click listeners are set.
        if (AlarmRemindTipUtils.isTipDismissed()) {
            visibility = GONE
            return
        }
        val tvGoSetting = view.findViewById<TextView>(R.id.tv_go_setting)
        val ivClose = view.findViewById<ImageView>(R.id.iv_close)

        ViewUtil.setClickListener(tvGoSetting) { openNotificationSettings(it) }
        ViewUtil.setClickListener(ivClose) { dismissTip(it) }
    }

    /**
     * Opens the system's notification settings.
     */
    private fun openNotificationSettings(view: View) {
        // The clicked view is not used; only the context is needed to open the settings screen.
        NotificationSettingUtil.openNotificationSetting(context, null)
    }

    /**
     * Dismisses the tip view and records the dismissal.
     */
    private fun dismissTip(view: View) {
        // Hiding happens before recording the dismissal, so the tip disappears at once and later
        // instances start hidden via the check in setupViews.
        visibility = GONE
        AlarmRemindTipUtils.setTipDismissed()
    }

}
