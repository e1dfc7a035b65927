/*
 * Activity that hosts the camera list fragment under a toolbar and chooses whether the toolbar
 * shows a right icon or the FAQ/close view. onCreate configures the toolbar, then initView places
 * the fragment and reads the current family's device list from the home SDK to set the icon.
 * Tapping the icon routes to a multi-panel page with a homeId extra. Each finish call reports
 * result code 2000.
 */
package com.tuya.smart.homearmed.camera.ui

import android.graphics.PorterDuff
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.calverex.android.tracker.core.ViewTrackerAgent
import com.calverex.smart.android.base.database.StorageHelper
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.security.camera.R
import kotlinx.android.synthetic.main.armed_camera_activity_camera_list.*
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.smart.homearmed.camera.ui.CameraListFragment
import unnamed.ResourceCompat
import com.calverex.smart.api.router.UrlRouter
import unnamed.ServiceProvider

class CameraListActivity : BaseActivity() {

    /**
     * finish() sends this back with the launching intent, so a caller that started this screen for
     * a result receives 2000.
     */
    val resultCode = 2000

    /**
     * The delegate resolves the family service by its class name; the property below may be null,
     * and every use of it guards for that.
     */
    private val familyServiceDelegate = ServiceProvider<AbsFamilyService>(AbsFamilyService::class.java.getName())
    private val familyService by familyServiceDelegate

    override fun getPageName(): String {
        return "CameraListActivity"
    }

    override fun finish() {
        setResult(resultCode, intent)
        super.finish()
    }

    /**
     * Shows the right icon only when the switch is on and the number of own (not shared)
     * "sp" devices reaches the stored threshold.
     */
    fun updateRightIconVisibility(itemList: List<DeviceBean>?) {
        val cameraManagerSwitch = StorageHelper.getBooleanValue("ipc_switch")
        val cameraManagerThreshold =
            StorageHelper.getIntValue("ipc_threshold", 0)
        // A zero threshold hides the icon even when the switch is on, because a count of zero
        // would otherwise always meet it.
        if (cameraManagerSwitch && cameraManagerThreshold != 0) {
            var cameraCount = 0
            if (itemList != null) {
                for (deviceBean: DeviceBean in itemList) {
                    // Devices with no category are skipped before their product category is read.
                    if (deviceBean.category == null) {
                        continue
                    }

                    if (deviceBean.isShare) {
                        continue
                    }

                    val productBean = deviceBean.productBean
                    if (TextUtils.equals(productBean.category, "sp")) {
                        cameraCount++
                        if (cameraCount >= cameraManagerThreshold) {
                            break
                        }
                    }
                }
            }
            if (cameraCount >= cameraManagerThreshold) {
                setRightIconVisible(true)
            } else {
                setRightIconVisible(false)
            }
        } else {
            setRightIconVisible(false)
        }
    }

    /**
     * Shows either the right icon or the FAQ/close view.
     */
    fun setRightIconVisible(visible: Boolean) {
        // The two views are mutually exclusive: after each call exactly one of them is visible.
        armed_toolbar.rightImageView.visibility =
            if (visible) View.VISIBLE else View.GONE
        armed_toolbar.faqAndCloseView.visibility =
            if (visible) View.GONE else View.VISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.armed_camera_activity_camera_list)
        armed_toolbar.setLeftImageOnClickListener { view ->
            ViewTrackerAgent.onClick(view)
            finish()
        }
        armed_toolbar.setCenterTitle(getString(R.string.hs_all_cameras))
        armed_toolbar.setRightImageResource(
            ResourceCompat.getDrawable(
                this,
                R.drawable.armed_menuipc
            )
        )
        armed_toolbar.rightImageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
        armed_toolbar.setRightImageColorFilter(
            ResourceCompat.getColor(
                this,
                R.color.ty_theme_color_b2_n5
            ), PorterDuff.Mode.SRC_IN
        )
        armed_toolbar.setRightImageOnClickListener { view ->
            ViewTrackerAgent.onClick(view)
            // Navigation happens unless the family service exists and its current family id is 0;
            // with no service at all, homeId falls back to 0.
            if (null == familyService || 0L != familyService?.currentFamilyId) {
                val bundle = Bundle()
                bundle.putLong("homeId", familyService?.currentFamilyId ?: 0L)
                UrlRouter.execute(UrlRouter.createBuilder(this, "camera_mutli_panel").withExtras(bundle))
            }
        }


        initView()
    }

    fun initView() {
        var fragment: CameraListFragment = CameraListFragment.getInstance()

        // Each initView call replaces whatever currently fills fl_content.
        supportFragmentManager.beginTransaction().replace(R.id.fl_content, fragment).commit()

        // Without a family service or a current family id, the icon update is skipped and the
        // toolbar's icon state stays as it is.
        familyService?.currentFamilyId?.let { it ->
            val itemList = ThingHomeSdk.getDataInstance().getHomeDeviceList(it)
            this.updateRightIconVisibility(itemList)
        }
    }

}
