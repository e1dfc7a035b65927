/*
 * Shows the cross-line detection area editor: a camera snapshot with the detection polygons drawn
 * over it, plus cancel and save actions. onCreate sets the layout first, then builds an
 * OutOffBoundsSetPresenter and then calls initView, because initView looks up views from that
 * layout. Once the snapshot ImageView has been laid out, its pixel size goes to the presenter. The
 * presenter then calls back through the contract's View methods, showSnapshot and
 * showDetectionAreas, to fill the screen. Save is handed to the presenter, and cancel just
 * finishes the activity.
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
import android.widget.ImageView
import android.widget.TextView

import com.calverex.android.tracker.core.ViewTrackerAgent
import com.calverex.smart.camera.base.activity.BaseCameraActivity
import com.calverex.smart.camera.base.utils.StatusBarCompat
import com.tuya.smart.ipc.panelmore.bean.CameraPolygonDetectionAreaBean
import com.tuya.smart.ipc.panelmore.contract.CameraOutOffBoundsSetContract
import com.tuya.smart.ipc.panelmore.view.MultiScreenNapShotView

import unnamed.CameraLayoutIds
import unnamed.CameraViewIds
import unnamed.OutOffBoundsSetPresenter

/**
 * 越界侦测设置页
 */
class CameraOutOffBoundsSetActivity : BaseCameraActivity(), CameraOutOffBoundsSetContract.View {

    /**
     * Stays null until onCreate, so every use goes through a safe call.
     */
    private var presenter: OutOffBoundsSetPresenter? = null
    /**
     * Holds the last list passed to showDetectionAreas. It is the same list object handed to the
     * overlay view, not a copy.
     */
    private var polygonAreas = mutableListOf<CameraPolygonDetectionAreaBean>()

    companion object {
        @JvmStatic
        fun createIntent(uui: String?, context: Context?): Intent {
            val intent = Intent(context, CameraOutOffBoundsSetActivity::class.java)
            intent.putExtra("extra_camera_uuid", uui)
            return intent
        }
    }

    override fun isDefaultScreenOrientation(): Boolean {
        return false
    }

    override fun getPageName(): String {
        return "CameraOutOffBoundsSetActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(CameraLayoutIds.camera_activity_out_off_bounds_set)
        presenter = OutOffBoundsSetPresenter(this, mDevId, this)
        initView()
    }

    override fun onPause() {
        super.onPause()
        presenter?.onPause()
    }

    override fun onResume() {
        super.onResume()
        presenter?.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.onDestroy()
    }

    /**
     * Clears FLAG_FULLSCREEN here; initView adds the same flag back when onCreate runs it.
     */
    override fun initSystemBarColor() {
        window.run { clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN) }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {
        // 0xFF161823 is an opaque ARGB colour. It is written as a Long literal because it exceeds
        // Int.MAX_VALUE, so toInt() is needed to get the Int colour value.
        StatusBarCompat.setStatusBarColor(this, 0xFF161823.toInt())
        val contentFrameLayout: ViewGroup = findViewById(android.R.id.content)
        // The first child of android.R.id.content is the root of the layout set in onCreate.
        val parentView = contentFrameLayout.getChildAt(0)
        // Turning off fitsSystemWindows stops the root from being padded for the system bars, so
        // it can extend under them in fullscreen.
        parentView.fitsSystemWindows = false
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // report the snapshot view's size once it has been laid out
        findViewById<ImageView>(CameraViewIds.iv_nap_shot).post {
            // Reading width and height directly in onCreate would give 0, because no layout pass
            // has run yet.
            presenter?.setSnapshotSize(findViewById<ImageView>(CameraViewIds.iv_nap_shot).width,findViewById<ImageView>(CameraViewIds.iv_nap_shot).height)
        }

        findViewById<TextView>(CameraViewIds.dtv_napshot_cancel).setOnClickListener {
            ViewTrackerAgent.onClick(it)
            finish()
        }
        findViewById<TextView>(CameraViewIds.dtv_napshot_save).setOnClickListener {
            ViewTrackerAgent.onClick(it)
            presenter?.onSaveClicked()
        }

    }

    /**
     * A null bitmap clears the image.
     */
    override fun showSnapshot(bitmap: Bitmap?) {
        findViewById<ImageView>(CameraViewIds.iv_nap_shot).setImageBitmap(bitmap)
    }

    /**
     * Called by the presenter. setAreas runs before updatePolygonColors so that the colours are
     * worked out for the new areas.
     */
    override fun showDetectionAreas(detectionAreas: MutableList<CameraPolygonDetectionAreaBean>) {
        polygonAreas = detectionAreas
        findViewById<MultiScreenNapShotView>(CameraViewIds.view_multi_screen_nap_shot).run {
            setAreas(detectionAreas)
            updatePolygonColors()
        }
    }

}
