/*
 * Runs a landscape full-screen editor where detection areas are drawn over a camera snapshot. The
 * presenter supplies the picture through showSnapshot and the areas through updateAreaList, and it
 * receives add, delete and save taps. The activity holds the current area list and mirrors it in a
 * bar of tabs and in the MultiScreenNapShotView. notifyDataSetChanged re-syncs tab labels,
 * selection, polygon colours and the add and delete buttons after each change.
 */
package com.tuya.smart.ipc.panelmore.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.calverex.smart.camera.base.activity.BaseCameraActivity
import com.calverex.smart.camera.base.utils.StatusBarCompat
import com.tuya.smart.ipc.panelmore.bean.CameraPolygonDetectionAreaBean
import com.calverex.smart.ipc.panelmore.contract.CameraMultiScreenNapShotContract
import com.tuya.smart.ipc.panelmore.view.MultiScreenNapShotView

import com.calverex.smart.camera.utils.L as AppLogger
import unnamed.DimenRes
import unnamed.IdRes2
import unnamed.LayoutRes4
import unnamed.MultiScreenNapShotPresenter
import unnamed.StringRes5

class CameraMultiScreenNapShotActivity : BaseCameraActivity(), CameraMultiScreenNapShotContract.View{
    var presenter: MultiScreenNapShotPresenter? = null
    /**
     * Empty until updateAreaList supplies one, so until then getAreaAt returns null for every tab
     * and all tabs stay hidden.
     */
    private var areaList: MutableList<CameraPolygonDetectionAreaBean> = arrayListOf()
    private var deleteLeftOffset = 1920

    override fun initSystemBarColor() {
        // initView adds the fullscreen flag again after setting the status bar colour.
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    @SuppressLint("ClickableViewAccessibility")
    fun initView() {
        // 0xff161823 is a Long literal because it exceeds Int.MAX_VALUE; toInt keeps the same 32
        // bits as an opaque ARGB colour.
        StatusBarCompat.setStatusBarColor(this, 0xff161823.toInt())
        (findViewById<View>(android.R.id.content) as ViewGroup)
                .getChildAt(0).fitsSystemWindows = false
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // Posted so the size is read after layout, when it is no longer 0. The runnable runs after
        // onCreate returns, by which time initPresenter has set the presenter.
        findViewById<ImageView>(IdRes2.iv_nap_shot)
                .post { presenter?.setViewSize(findViewById<ImageView>(IdRes2.iv_nap_shot).width, findViewById<ImageView>(IdRes2.iv_nap_shot).height) }
        findViewById<TextView>(IdRes2.dtv_napshot_cancel).setOnClickListener(object :
                View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        findViewById<TextView>(IdRes2.dtv_napshot_save).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                presenter?.saveAreas()
            }
        })
        // Every child of the bar must be a TextView or the cast throws, and the child count also
        // caps how many areas can be added.
        for (index in 0 until findViewById<ConstraintLayout>(IdRes2.cl_area_bar).childCount) {
            (findViewById<ConstraintLayout>(IdRes2.cl_area_bar).getChildAt(index) as TextView)
                    .apply {
                        // The tag holds the position of the area this tab stands for
                        tag = index
                        // Marks only the area at this tab's position as selected and clears the
                        // others. With three areas, tapping tab 1 leaves only areaList[1]
                        // selected.
                        setOnClickListener {
                            AppLogger.d(TAG, "onSingleTapUp")
                            areaList.forEach {
                                it.isSelected = it == getAreaAt(tag as Int)
                            }
                            notifyDataSetChanged()
                        }
                    }
        }
        findViewById<ImageView>(IdRes2.iv_area_add).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                presenter?.addArea()
            }
        })
        findViewById<TextView>(IdRes2.dtv_napshot_delete).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                presenter?.deleteArea()
            }
        })
        findViewById<MultiScreenNapShotView>(IdRes2.view_multi_screen_nap_shot).setOnMultiScreenNapShotViewListener(object : MultiScreenNapShotView.OnMultiScreenNapShotViewListener{
            // Selection changes made on the drawing view are mirrored into the tabs.
            override fun onAreaSelected() {
                notifyDataSetChanged()
            }
        })
        findViewById<TextView>(IdRes2.dtv_napshot_delete).post {
            deleteLeftOffset = (findViewById<TextView>(IdRes2.dtv_napshot_delete).left - resources.getDimension(
                DimenRes.dp_16)).toInt()
        }
    }

    fun initPresenter() {
        presenter = MultiScreenNapShotPresenter(this, mDevId, this)
    }

    override fun setEditButtonsVisible(isVisible: Boolean) {
        // Uses GONE rather than INVISIBLE so the buttons free their space. notifyDataSetChanged
        // resets the delete button from the list size, so whichever of the two runs last decides
        // it.
        val visible = if(isVisible) View.VISIBLE else View.GONE
        findViewById<ImageView>(IdRes2.iv_area_add).visibility = visible
        findViewById<TextView>(IdRes2.dtv_napshot_delete).visibility = visible
    }

    override fun showSnapshot(bitmap: Bitmap?) {
        findViewById<ImageView>(IdRes2.iv_nap_shot).setImageBitmap(bitmap)
    }

    override fun updateAreaList(areaList: MutableList<CameraPolygonDetectionAreaBean>) {
        // Replaces the held list and hands the new one to the drawing view before refreshing, so
        // the tabs and polygons show the same areas.
        this.areaList = areaList
        findViewById<MultiScreenNapShotView>(IdRes2.view_multi_screen_nap_shot).setAreas(areaList)
        notifyDataSetChanged()
    }

    override fun notifyDataSetChanged() {
        AppLogger.d(TAG, "notifyDataSetChanged：$areaList")
        // Counts visible tabs for their labels. Areas fill positions 0 to size-1 with no gaps, so
        // with four tabs and two areas, tabs 0 and 1 get the area label followed by 1 and 2, and
        // tabs 2 and 3 are hidden.
        var index = 0
        for(areaIndex in 0 until findViewById<ConstraintLayout>(IdRes2.cl_area_bar).childCount){
            (findViewById<ConstraintLayout>(IdRes2.cl_area_bar).getChildAt(areaIndex) as TextView).apply {
                val item = getAreaAt(areaIndex)
                if (item != null) {
                    text = getString(StringRes5.ipc_detection_area) + (index + 1)
                    visibility = View.VISIBLE
                    isSelected = item.isSelected
                    index++
                } else {
                    visibility = View.GONE
                }
            }
        }
        findViewById<MultiScreenNapShotView>(IdRes2.view_multi_screen_nap_shot).updatePolygonColors()
        // With one area or none the delete button is hidden, so the last area cannot be deleted
        // from here.
        findViewById<TextView>(IdRes2.dtv_napshot_delete).visibility = if (areaList.size > 1) View.VISIBLE else View.GONE
        findViewById<ImageView>(IdRes2.iv_area_add).apply {
            // The bar is the activity's view: the image view's own findViewById would search only itself.
            isEnabled = areaList.size < this@CameraMultiScreenNapShotActivity.findViewById<ConstraintLayout>(IdRes2.cl_area_bar).childCount
        }
        // Add stays enabled while there are fewer areas than tabs. With four tabs and four areas
        // it is disabled and drawn at half opacity.
        findViewById<ImageView>(IdRes2.iv_area_add).alpha = if (findViewById<ImageView>(IdRes2.iv_area_add).isEnabled) 1f else 0.5f
    }

    /**
     * Checks only the upper bound; callers pass tab indices that start at 0, so no negative
     * position reaches it.
     */
    private fun getAreaAt(position:Int): CameraPolygonDetectionAreaBean?{
        return if (areaList.size > position){
            areaList[position]
        }else{
            null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        setContentView(LayoutRes4.camera_activity_multi_nap_shot)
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

    override fun isDefaultScreenOrientation(): Boolean {
        return false
    }

    override fun getPageName(): String? {
        return TAG
    }

    companion object IntentFactory {

        private const val TAG: String = "CameraMultiScreenNapShotActivity"

        fun createIntent(uuid: String?, context: Context?): Intent? {
            val intent = Intent(context, CameraMultiScreenNapShotActivity::class.java)
            intent.putExtra("extra_camera_uuid", uuid)
            return intent
        }
    }
}
