/*
 * Shows the static "other" section header in the device detail list, which is always visible and
 * has no click action. onCreate takes the view model from the activity, though this cell never
 * reads it after logging it. createView inflates the header layout, and bindView applies the theme
 * background and the title.
 */
package com.calverex.smart.device_detail.cell

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.api.bean.IThingBaseData
import com.calverex.smart.archer.api.cell.IArcherCell
import com.calverex.smart.base.R
import com.calverex.smart.device_detail.databinding.DetailItemHeaderBinding
import com.calverex.smart.device_detail.viewmodel.DeviceDetailViewModel
import com.calverex.smart.theme.ThingTheme

/**
 * 设备详情-其他
 *
 *
 */
@ArcherCell
class SectionOtherCell :IArcherCell{
    private val TAG = "SectionOtherCell"
    lateinit var viewModel: DeviceDetailViewModel
    lateinit var dataBinding: DetailItemHeaderBinding


    private var context: Context?=null

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    override suspend fun shouldShow(): Boolean {
        // No condition applies, so the header shows whenever the list asks, for devices and groups
        // alike.
        return true
    }

    override fun onCreate(context: Context?) {
        // Throws if the context is null or is not an AppCompatActivity, because the cast is
        // unchecked.
        viewModel = ViewModelProvider(context as AppCompatActivity)[DeviceDetailViewModel::class.java]

        this.context = context
        L.e(TAG,"onCreate${viewModel}")
    }

    override fun bindView(view: View): IThingBaseData? {
        val context = view.context
        // The background is set on the root view directly from the theme colour, before binding,
        // so it does not depend on the layout's own background.
        view.setBackgroundColor(ThingTheme.b1)
        dataBinding = DetailItemHeaderBinding.bind(view)
        // The title string comes from the base module's R imported above, while createView loads
        // the layout from the device_detail R.
        dataBinding.tvTitle.setText(context.resources.getString(R.string.section_other))
        return null
    }

    override fun createView(parent: ViewGroup): View? {
        // attachToRoot is false, so the caller decides where the header goes.
        return  LayoutInflater.from(parent.context).inflate(com.calverex.smart.device_detail.R.layout.detail_item_header, parent, false)
    }

    override fun onDestroy() {
    }

    override fun onPause() {
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
    }

    override fun onResume() {
    }

    override fun onSaveInstanceState(outState: Bundle) {
    }

    override fun onStop() {
    }
}
