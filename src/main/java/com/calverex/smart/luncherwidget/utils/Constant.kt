package com.calverex.smart.luncherwidget.utils

/**
 * Actions and extras of the launcher widgets' intents and jobs. The global user event's control
 * intent (WidgetEvent) is the UI update with the operate value: ACTION_DEVICE_CONTROL, EXTRA_KEY and
 * EXTRA_VALUE name what the control job reads as ACTION_UPDATE_UI, EXTRA_UI_UPDATE and
 * WIDGET_UI_OPERATE.
 */
object Constant {
    const val ACTION_TOGGLE = "com.calverex.smart.luncherwidget.action.TOGGLE"
    const val ACTION_OPEN_APP = "com.calverex.smart.luncherwidget.action.OPEN_APP"
    const val ACTION_UPDATE_UI = "com.calverex.smart.luncherwidget.action.UPDATE_UI"
    const val ACTION_DEVICE_CONTROL = ACTION_UPDATE_UI

    const val EXTRA_DEVICE_ID = "widget_device_id"
    const val EXTRA_SWITCH_ON = "widget_switch_on"
    const val EXTRA_TOGGLE = "widget_toggle"
    const val EXTRA_UI_UPDATE = "widget_ui_update"
    const val EXTRA_KEY = EXTRA_UI_UPDATE

    const val WIDGET_OPERATE_START_APP = "widget_operate_start_app"
    const val WIDGET_OPERATE_EVENT = "widget_operate_event"

    const val WIDGET_UI_UPDATE_GRID = "widget_ui_update_grid"
    const val WIDGET_UI_UPDATE_LOADING = "widget_ui_update_loading"
    const val WIDGET_UI_OPERATE = "widget_ui_operate"
    const val EXTRA_VALUE = WIDGET_UI_OPERATE
}
