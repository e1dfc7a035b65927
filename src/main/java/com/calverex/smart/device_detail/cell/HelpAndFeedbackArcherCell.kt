/*
 * Provides a device detail row that, when tapped, records a statistics event and then either
 * starts login or opens the help and feedback page for the current device. createView inflates the
 * shared device info layout, bindView sets the title and click handler, and shouldShow decides
 * visibility from the device bean in the DeviceDetailViewModel that onCreate obtains. The
 * remaining lifecycle callbacks do nothing.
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
import com.calverex.smart.device_detail.R
import com.calverex.smart.device_detail.databinding.DetailItemDeviceInfoBinding
import com.calverex.smart.device_detail.utils.LoginUtil
import com.calverex.smart.device_detail.utils.PanelLogRecorder
import com.calverex.smart.device_detail.utils.StatUtil
import com.calverex.smart.device_detail.viewmodel.DeviceDetailViewModel
import com.calverex.smart.homepage.utils.StatUtil as HomeStatUtil
import com.calverex.smart.panel.base.utils.PanelUtils

/**
 * Device detail row that opens help and feedback for the current device. onCreate must run before
 * bindView or shouldShow, because both read the lateinit viewModel.
 */
@ArcherCell
class HelpAndFeedbackArcherCell : IArcherCell {
    private val tag: String = "HelpAndFeedbackArcherCell"

    /**
     * Reassigned on every bindView call, so it always refers to the most recently bound view.
     */
    lateinit var dataBinding: DetailItemDeviceInfoBinding

    /**
     * Obtained with the hosting activity as ViewModelProvider owner, so calls from the same
     * activity get the same instance.
     */
    lateinit var viewModel: DeviceDetailViewModel

    override fun createView(parent: ViewGroup): View {
        return LayoutInflater.from(parent.context)
            .inflate(R.layout.detail_item_device_info, parent, false)
    }

    /**
     * Always returns null; the row exposes no data object.
     */
    override fun bindView(view: View): IThingBaseData? {
        val context = view.context
        dataBinding = DetailItemDeviceInfoBinding.bind(view)
        dataBinding.tvTitle.text = context.resources.getString(R.string.help_and_feedback)
        dataBinding.root.setOnClickListener {
            // Reported before the login check, so a tap is counted even when it only leads to
            // login.
            StatUtil.reportDetailEvent("help_and_feedback", viewModel, viewModel.getDeviceBean())
            //need login go to help feedback page
            if (LoginUtil.needLogin()) {
                LoginUtil.login(context)
            } else {
                val deviceBean=viewModel.getDeviceBean()
                PanelLogRecorder.getInstance().log(1, null)
                HomeStatUtil.reportDeviceEvent("device_faq_page",deviceBean)
                // The title falls back to displayName when getDeviceBean is null or the bean's
                // name is null, because a null name makes let return null and the elvis branch
                // runs.
                PanelUtils.openHelpAndFeedback(
                    context,
                    viewModel.devId,
                    deviceBean?.let {
                        it.name
                    } ?: run {
                        viewModel.displayName
                    }
                )
            }
        }
        return null
    }

    override suspend fun shouldShow(): Boolean {
        // A missing bean hides the row. For example, accessType 1 with baseAttribute 0x81 gives
        // false, while baseAttribute 0x01 or accessType 2 gives true.
        return viewModel.getDeviceBean()?.let {
            // hidden for access type 1 with base attribute bit 0x80 set
            if (it.accessType == 1 && (it.baseAttribute and 0x0080) != 0L) {
                return@let false
            }
            return@let true
        } ?: let {
            return@let false
        }

    }

    override fun onCreate(context: Context?) {
        // Requires an AppCompatActivity; the cast throws for null or any other Context.
        this.viewModel = ViewModelProvider(context as AppCompatActivity).get(DeviceDetailViewModel::class.java)
        L.e(tag, "onCreate$viewModel")
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {}

    override fun onResume() {}

    override fun onPause() {}

    override fun onStop() {}

    override fun onSaveInstanceState(outState: Bundle) {}

    override fun onDestroy() {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {}
}
