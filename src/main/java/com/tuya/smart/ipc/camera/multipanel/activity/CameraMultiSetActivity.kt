/*
 * Shows a settings page with a single switch that stores the multi-view wake-up preference.
 * onCreate applies the theme and layout, then sets up the toolbar, then binds the views. Binding
 * opens the ipc_multi_wakeup preference store, attaches a listener that writes every user toggle
 * to the camera_multi_wakeup_set key, and then shows the stored value, which defaults to true when
 * nothing is saved.
 */
package com.tuya.smart.ipc.camera.multipanel.activity

import android.graphics.Color
import android.os.Bundle
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.calverex.android.tracker.core.ViewTrackerAgent
import com.calverex.smart.camera.base.utils.StatusBarCompat
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.uispecs.component.SwitchButton
import com.calverex.stencil.base.activity.BaseActivity
import unnamed.CameraStringIds
import unnamed.CameraViewIds
import unnamed.DialogLayoutRes
import unnamed.LayoutRes4
import com.calverex.smart.camera.utils.SharedPreferencesUtil

class CameraMultiSetActivity : BaseActivity() {

    /**
     * Preference store created in initView, which the switch listener reads and writes.
     */
    private var wakeUpHelper: SharedPreferencesUtil? = null

    private var wakeUpSwitch: SwitchButton? = null
    private var menuListTitle: TextView? = null

    override fun initToolbar() {
        // The toolbar is looked up only when the base class has not already set one.
        if (mToolBar == null) {
            mToolBar = findViewById<Toolbar>(CameraViewIds.toolbar_top_view)
        }
        setTitle(CameraStringIds.activity_title_setting)
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#1B1B1B"))
        setDisplayHomeAsUpEnabled(R.drawable.tysmart_back_white, null)
    }

    fun initView() {
        menuListTitle = findViewById<TextView>(CameraViewIds.menu_list_title)
        if (menuListTitle != null) {
            menuListTitle!!.setText(CameraStringIds.ipc_multi_view_settings_wake_up)
        }
        wakeUpSwitch = findViewById<SwitchButton>(CameraViewIds.sb_switch)
        wakeUpHelper = SharedPreferencesUtil(this, "ipc_multi_wakeup")
        if (wakeUpSwitch != null) {
            // The listener is attached before the initial state is applied, and setCheckedNoEvent
            // below stops that initial set from firing it and writing the value back.
            wakeUpSwitch!!.setOnCheckedChangeListener(object :
                CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
                    ViewTrackerAgent.onCheckedChanged(button,isChecked)
                    wakeUpHelper?.putBoolean("camera_multi_wakeup_set", isChecked)
                }
            })
        }
        // With no saved value the switch starts on.
        var isSet: Boolean = wakeUpHelper!!.getBoolean("camera_multi_wakeup_set", true)
        if (wakeUpSwitch != null) {
            wakeUpSwitch!!.setCheckedNoEvent(isSet)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(DialogLayoutRes.newCameraTheme)
        setContentView(LayoutRes4.camera_activity_mutil_set)
        initToolbar()
        initView()
    }

    override fun getPageName(): String {
        return ""
    }

    override fun isAdaptTheme(): Boolean {
        return false
    }
}
