package com.calverex.smart.message.base.activity.remind.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.calverex.smart.message.R
import com.calverex.smart.message.utils.NotificationSettingUtil
import com.calverex.smart.uispecs.component.util.ViewUtil

/**
 * A view that provides a tip for the notification reminder.
 */
internal class NotificationTipView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {

    init {
        // Attaching to this RelativeLayout means findViewById on the returned view searches this
        // view's own children.
        val view = LayoutInflater.from(context).inflate(R.layout.message_notification_tip_view, this, true)
        setupViews(view)
    }

    /**
     * Sets up click listener to open the system's notification settings.
     */
    private fun setupViews(view: View) {
        // Unlike the alarm tip, this view has no dismissed state and is always visible with its
        // click listener set.
        val tvGoSetting = view.findViewById<TextView>(R.id.tv_go_setting)
        ViewUtil.setClickListener(tvGoSetting) { openNotificationSettings(it) }
    }

    /**
     * Opens the system's notification settings.
     */
    private fun openNotificationSettings(view: View) {
        NotificationSettingUtil.openNotificationSetting(context, null)
    }

}
