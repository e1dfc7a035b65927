/*
 * Lets the user set up camera privacy zones, drawn as polygons over a snapshot of the camera
 * image. The activity is the View side of the snapshot contract: the presenter pushes the snapshot
 * bitmap and the area list through showNapShot and showAreas. It starts add, delete and save from
 * button taps. The area list is shared between the tab bar and the drawing view, and
 * notifyDataSetChanged brings the tabs and buttons back in line after each selection or list
 * change.
 */
package com.tuya.smart.ipc.panelmore.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView

import com.calverex.android.tracker.core.ViewTrackerAgent
import com.calverex.smart.camera.base.activity.BaseCameraActivity
import com.calverex.smart.camera.base.utils.StatusBarCompat
import com.tuya.smart.ipc.panelmore.bean.CameraPolygonDetectionAreaBean
import com.calverex.smart.ipc.panelmore.contract.CameraMultiScreenNapShotContract
import com.tuya.smart.ipc.panelmore.view.MultiScreenNapShotView

import kotlinx.android.synthetic.main.camera_activity_privacy_zone_setting.*

import unnamed.LayoutRes4
import unnamed.StringRes5
import com.calverex.smart.camera.utils.L as AppLogger
import unnamed.CameraMultiScreenNapShotPresenter

class CameraPrivacyZoneSettingActivity: BaseCameraActivity() ,CameraMultiScreenNapShotContract.View{

    private var referenceWidth = 1920
    /**
     * Replaced whole by showAreas; tab N in cl_area_bar stands for the area at index N.
     */
    private var polygonAreas:List<CameraPolygonDetectionAreaBean> = ArrayList()
    private var presenter: CameraMultiScreenNapShotPresenter? = null

    /**
     * Returns null for any index at or past the list end, which is how notifyDataSetChanged picks
     * out surplus tabs to hide.
     */
    private fun getAreaBean(index: Int): CameraPolygonDetectionAreaBean? {
        return if (index < polygonAreas.size) {
            polygonAreas[index]
        } else {
            null
        }
    }

    @SuppressLint("SetTextI18n")
    override fun notifyDataSetChanged() {

        AppLogger.d("CameraMultiScreenNapShotActivity", "notifyDataSetChanged：$polygonAreas")

        // Counts only the tabs that are shown, giving the number in each label; with 2 areas and 4
        // tabs, tabs 0 and 1 read "…1" and "…2" and tabs 2 and 3 are hidden.
        var index = 0
        for (childIndex in 0 until cl_area_bar.childCount) {
            val tv = cl_area_bar.getChildAt(childIndex) as TextView
            val areaBean = getAreaBean(childIndex)
            if (areaBean != null) {
                tv.text = getString(StringRes5.ipc_multiple_privacy_zone) + (index + 1)
                tv.visibility = View.VISIBLE
                tv.isSelected = areaBean.isSelected
                index++
            } else {
                tv.visibility = View.GONE
            }
        }

        view_multi_screen_nap_shot.updatePolygonColors()

        // Delete is offered only while more than one area exists, so the last area can't be
        // removed from here.
        dtv_napshot_delete.visibility = if (polygonAreas.size > 1) View.VISIBLE else View.GONE

        // Adding stops once every tab holds an area; with 4 tabs and 4 areas the button is
        // disabled and drawn at half opacity.
        iv_area_add.isEnabled = polygonAreas.size < cl_area_bar.childCount
        iv_area_add.alpha = if (iv_area_add.isEnabled) 1f else 0.5f
    }

    /**
     * The next notifyDataSetChanged sets the delete button's visibility again from the area count,
     * so it can override this.
     */
    override fun setAreaControlsVisible(isVisible: Boolean) {
        val status = if (isVisible) View.VISIBLE else View.GONE
        iv_area_add.visibility = status
        dtv_napshot_delete.visibility = status
    }

    override fun showNapShot(bitmap: Bitmap?) {
        this.iv_nap_shot.setImageBitmap(bitmap)
    }

    override fun showAreas(items: MutableList<CameraPolygonDetectionAreaBean>) {
        this.polygonAreas = items
        this.view_multi_screen_nap_shot.setAreas(items)
        notifyDataSetChanged()
    }

    private fun initPresenter() {
        // mDevId comes from the base class.
        presenter = CameraMultiScreenNapShotPresenter(this, mDevId, this)
    }

    override fun initSystemBarColor() {
        val window = window
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {

        StatusBarCompat.setStatusBarColor(this, -0xe9e7dd)

        // Lets the content run under the status bar while the window goes fullscreen;
        // initSystemBarColor clears the same flag.
        val mContentView = findViewById<ViewGroup>(android.R.id.content)
        val mRootView = mContentView.getChildAt(0)
        mRootView.fitsSystemWindows = false
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

        // Deferred until the snapshot view is laid out, so its width and height are real. The
        // presenter exists by then, because onCreate creates it right after initView.
        iv_nap_shot.post {
            presenter?.setViewSize(iv_nap_shot.width, iv_nap_shot.height)
        }
        this.dtv_napshot_cancel.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            finish()
        }
        this.dtv_napshot_save.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            presenter?.save()
        }
        // Each tab in the area bar selects the area at its own position
        for (index in 0 until cl_area_bar.childCount) {
            val tv = cl_area_bar.getChildAt(index) as TextView
            tv.tag = index
            // The tag holds the tab position. Every area's flag is rewritten, so only the area at
            // that position stays selected.
            tv.setOnClickListener {
                ViewTrackerAgent.onClick(it)
                AppLogger.d("CameraMultiScreenNapShotActivity", "onSingleTapUp")
                for (item in polygonAreas) {
                    item.isSelected = item == getAreaBean(tv.tag as Int)
                }
                notifyDataSetChanged()
            }
        }
        this.iv_area_add.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            presenter?.addArea()
        }
        this.dtv_napshot_delete.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            presenter?.deleteArea()
        }
        this.view_multi_screen_nap_shot.setOnMultiScreenNapShotViewListener(object :
            MultiScreenNapShotView.OnMultiScreenNapShotViewListener {
            // A selection made on the drawing itself is passed on so the tab highlights follow it.
            override fun onAreaSelected() {
                notifyDataSetChanged()
            }
        })
    }

    override fun isDefaultScreenOrientation(): Boolean {
        return false
    }

    /**
     * The layout must be set before initView touches the synthetic views. The presenter is built
     * after them, so every listener reaches it through a null-safe call.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes4.camera_activity_privacy_zone_setting)
        initView()
        initPresenter()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        presenter?.onPause()
    }

    override fun onResume() {
        super.onResume()
        presenter?.onResume()
    }

    override fun getPageName(): String {
        return "CameraMultiScreenNapShotActivity"
    }

    companion object {
        /**
         * The device id goes under the "extra_camera_uuid" key.
         */
        fun createIntent(devId: String?, context: Context?): Intent? {
            val intent = Intent(context, CameraPrivacyZoneSettingActivity::class.java)
            intent.putExtra("extra_camera_uuid", devId)
            return intent
        }
    }
}
