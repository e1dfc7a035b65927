/*
 * Hosts a device-management fragment under a styled toolbar with a save action, and passes save
 * and back presses to that fragment. onCreate reads uiBeanId and an optional roomId from the
 * intent, styles the toolbar, creates the save button, then builds and attaches the fragment with
 * those values. The activity also implements IDeviceManagementActivity, letting callers toggle the
 * save button, retitle the page or finish it.
 */
package com.calverex.smart.device.list.management.view

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.RequiresApi
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.device.list.management.R
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.utils.ActivityUtils

class DeviceManagementActivity : BaseActivity(), IDeviceManagementActivity {
    private var roomId: Long? = null

    /**
     * Set only in initFragment; back and save presses before onCreate finishes it would fail.
     */
    private lateinit var deviceManagementFragment: DeviceManagementFragment

    private lateinit var uiBeanId: String

    private lateinit var saveButton: TextView

    private fun initFragment() {
        deviceManagementFragment = DeviceManagementFragment.newInstance(
            roomId = roomId,
            uiBeanId = uiBeanId,
            style = intent.getIntExtra("style", 0)
        ).apply {
            setActivity(this@DeviceManagementActivity)
            supportFragmentManager.beginTransaction().replace(
                R.id.e,
                this
            ).commit()
        }
    }

    private fun initSaveButton() {
        saveButton = setDisplayRightRedSave {
           L.i("HomeDeviceManager", "save button clicked")
            ProgressUtils.v(this)
            deviceManagementFragment.onCompleteClicked()
        }.apply {
            setText(R.string.g)
        }
    }

    fun closePage() {
        finishActivity()
    }

    @RequiresApi
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.a)
        // A missing extra becomes an empty string rather than null.
        uiBeanId = intent.getStringExtra("uiBeanId") ?: ""

        // Bundle.getLong returns 0 for an absent key, so containsKey keeps "no room" as null
        // instead of room 0.
        roomId = if (intent?.extras?.containsKey("roomId") == true) {
            intent?.extras?.getLong("roomId")
        } else null

        initToolbar()
        mToolBar.parent.let {
            (it as ViewGroup).setBackgroundColor(ThingTheme.b2)
            mToolBar.setTitleTextColor(ThingTheme.B2().n1)
        }
        initSaveButton()

        setTitle(R.string.i)

        // Runs after initSaveButton, so saveButton is already set when the fragment can toggle it.
        initFragment()
    }

    override fun setSaveButtonVisible(enable: Boolean) {
        if (enable) saveButton.visibility = View.VISIBLE
        else saveButton.visibility = View.GONE
    }

    override fun setTitleText(text: String) {
        this.setTitle(text)
    }

    override fun finishActivity() {
        super.finishActivity()
        ActivityUtils.finishActivity(this, 4)
    }

    /**
     * super is not called, so the fragment alone decides whether back leaves the page.
     */
    override fun onBackPressed() {
        deviceManagementFragment.onBackPressed()
    }

    override fun getPageName(): String {
        return "DeviceManagementActivity"
    }

    companion object
}
