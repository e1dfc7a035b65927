/*
 * Hosts DeviceManagementFragment in a screen with a themed toolbar and a save button. onCreate
 * reads the uiBeanId, roomId and style extras and sets up the toolbar and save button. It then
 * builds the fragment and binds it to this activity, which exposes showTitle and
 * setSaveButtonVisible through IDeviceManagementActivity. Save clicks and back presses are
 * forwarded to the fragment, and finishing plays an exit animation.
 */
package com.tuya.smart.homepage.device.management.view

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.calverex.smart.theme.ThingTheme
import com.calverex.stencil.utils.ActivityUtils
import com.calverex.stencil.base.activity.BaseActivity
import unnamed.IdRes5
import unnamed.LayoutRes8
import com.calverex.smart.uispecs.component.ProgressUtils
import unnamed.StringRes7

class DeviceManagementActivity: BaseActivity(), IDeviceManagementActivity {
    private lateinit var saveButton: TextView
    private lateinit var deviceManagementFragment: DeviceManagementFragment

    private lateinit var uiBeanId: String
    private var roomId: Long? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(LayoutRes8.homepage_device_management_activity)

        // A missing uiBeanId becomes an empty string, so the lateinit field is always set.
        uiBeanId = intent.getStringExtra("uiBeanId") ?: ""

        // roomId stays null unless the extra is present, so an absent room is told apart from room
        // 0.
        if (intent.extras?.containsKey("roomId") == true) {
            roomId = intent.extras!!.getLong("roomId")
        }
        "received roomId: $roomId"

        //init toolbar
        this.initToolbar()
        (mToolBar.parent as ViewGroup).apply {
            setBackgroundColor(ThingTheme.getB2())
        }
        mToolBar.setTitleTextColor(ThingTheme.B2().getN1())

        // The lateinit save button must exist before setSaveButtonVisible is called.
        initSaveButton()

        setTitle(StringRes7.homepage_device_management_title)

        initFragment()

    }

    fun initFragment() {
        // The style extra defaults to 0 and goes to the fragment factory as its third argument.
        val useFragment = intent.getIntExtra("style", 0);

        deviceManagementFragment = DeviceManagementFragment.newInstance(
                roomId,
                uiBeanId,
                useFragment
                );
        // The fragment is bound to this activity before it is added to the container.
        deviceManagementFragment.bindActivity(this)

        supportFragmentManager
                .n()
                .r(IdRes5.flFragmentContainer, deviceManagementFragment)
                .i()
    }

    fun closeActivity() {
        finishActivity()
    }

    fun initSaveButton() {
        saveButton = setDisplayRightRedSave { onSaveClicked(this, it) }
        saveButton.setText(StringRes7.finish)
    }

    override fun setSaveButtonVisible(enable: Boolean) {
        saveButton.visibility = if (enable) View.VISIBLE else View.GONE
    }

    override fun showTitle(text: String) {
        setTitle(text)
    }

    override fun finishActivity() {
        super.finishActivity()
        // The exit animation is applied after the finish call.
        ActivityUtils.applyExitAnimation(this, 4)
    }

    override fun getPageName(): String {
        return "DeviceManagementActivity"
    }

    companion object {
        /**
         * Shows a full-page loading view before asking the fragment to save the order.
         */
        private fun onSaveClicked(activity: DeviceManagementActivity, view: View) {
            ProgressUtils.showLoadingViewFullPage(activity)
            activity.deviceManagementFragment.saveOrder()
        }
    }

    /**
     * super is not called, so whether back leaves the screen depends on the fragment.
     */
    override fun onBackPressed() {
        deviceManagementFragment.onBackPressed()
    }
}
