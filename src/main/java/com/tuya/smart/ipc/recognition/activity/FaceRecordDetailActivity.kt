/*
 * Shows one face record passed in the launching intent: its image, a person name, the device name
 * and a formatted creation time. onCreate reads the serialized bean under the key "bean" and loads
 * the possibly encrypted image through FaceImageLoader. Once the image is decoded, it resizes the
 * view to full screen width while keeping the image's aspect ratio. The toolbar's up button
 * records the click and then closes the activity.
 */
package com.tuya.smart.ipc.recognition.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.calverex.android.tracker.core.ViewTrackerAgent
import com.calverex.smart.ipc.recognition.bean.FaceRecordAllBean
import com.tuya.smart.ipc.recognition.widget.AdaptiveDecryptImageView
import com.calverex.stencil.utils.ActivityUtils
import com.calverex.stencil.base.activity.BaseActivity
import unnamed.FaceImageLoader
import unnamed.IdRes2
import unnamed.LayoutRes4
import unnamed.ScreenUtils
import unnamed.StringRes5

class FaceRecordDetailActivity : BaseActivity() {

    private var bean: FaceRecordAllBean? = null

    override fun initToolbar() {
        super.initToolbar()
        title = getString(StringRes5.ipc_ai_fr_record_list_title)
        setDisplayHomeAsUpEnabled(View.OnClickListener { v: View? ->
            ViewTrackerAgent.onClick(v)
            ActivityUtils.finishActivity(this@FaceRecordDetailActivity)
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes4.camera_activity_new_face_detail)
        initToolbar()
        // Null when the extra is missing; the later steps then skip the image, show an empty
        // device name and leave the time unset.
        bean = intent.getSerializableExtra("bean") as FaceRecordAllBean?
        val iv_face = findViewById<AdaptiveDecryptImageView>(IdRes2.div_face)
        val view = findViewById<AdaptiveDecryptImageView>(IdRes2.div_face)
        val hierarchy: GenericDraweeHierarchy = view.hierarchy
        hierarchy.actualImageScaleType = ScalingUtils.ScaleType.FOCUS_CROP
        val faceRecord = bean
        // Loading needs both the encryption info and the path; if either is null the view stays
        // without an image.
        if (faceRecord != null && faceRecord.encryption != null && faceRecord.path != null) {
            FaceImageLoader.loadImage(faceRecord.encryption, faceRecord.path, findViewById(IdRes2.div_face))
        }
        val faceImageView = findViewById<AdaptiveDecryptImageView>(IdRes2.div_face)
        faceImageView.setOnFinalImageSetListener { imageInfo ->
            val layoutParams: ViewGroup.LayoutParams = iv_face.getLayoutParams()
            val screenWidth = ScreenUtils.screenWidth(this@FaceRecordDetailActivity)
            layoutParams.width = screenWidth
            // Height keeps the decoded aspect ratio using integer division; for example, a 640x481
            // image on a 1080-pixel-wide screen gives 481*1080/640 = 811.
            layoutParams.height = imageInfo.height * screenWidth / imageInfo.width
            iv_face.setLayoutParams(layoutParams)
        }
        val tv_face_name = findViewById<TextView>(IdRes2.tv_face_name)
        // A null or empty "name" extra falls back to the unnamed-person string.
        tv_face_name.text =
            if (TextUtils.isEmpty(intent.getStringExtra("name"))) getString(StringRes5.ipc_ai_fr_list_person_unnamed) else intent.getStringExtra(
                "name"
            )
        val tv_device_name = findViewById<TextView>(IdRes2.tv_device_name)
        tv_device_name.text = bean?.devName
        val tv_time = findViewById<TextView>(IdRes2.tv_time)

        bean?.let { tv_time.text = FaceImageLoader.formatTime(it.createTime) }
    }

    override fun getPageName(): String {
        return "FaceRecordDetailActivity"
    }

    override fun isAdaptTheme(): Boolean {
        return false
    }
}
