/*
 * Provides a device detail row that lets the user recharge the device's IoT card. onCreate gets
 * the activity-scoped DeviceDetailViewModel and, through MicroContext, an AbsIotCardFlowService
 * that creates the card logic. shouldShow asks that service whether the device has a card, using
 * the context saved by bindView. A tap reports a statistics event and runs startRecharge, which
 * chains an authorization check, a card info query and opening the recharge page, showing a toast
 * or an error on failure.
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
import com.calverex.smart.api.MicroContext
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.api.bean.IThingBaseData
import com.calverex.smart.archer.api.cell.IArcherCell
import com.calverex.smart.device.iotcard.bean.IotCardInfoBean
import com.calverex.smart.device.iotcard.bean.RealNameAuthBean
import com.calverex.smart.device_detail.R
import com.calverex.smart.device_detail.databinding.DetailItemDeviceInfoBinding
import com.calverex.smart.device_detail.utils.StatUtil
import com.calverex.smart.device_detail.utils.isThirdPartMatter
import com.calverex.smart.device_detail.viewmodel.DeviceDetailViewModel
import com.calverex.smart.homepage.utils.StatUtil as HomeStatUtil
import com.calverex.smart.network.error.api.NetworkErrorHandler
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sim.api.AbsIotCardFlowService
import com.tuya.smart.sim.api.listener.IAuthorizationResultCallback
import com.tuya.smart.sim.api.plugin.IIotCardLogic
import com.calverex.smart.sim.api.util.IotCardStatUtils
import com.calverex.smart.utils.ToastUtil

/**
 * onCreate must run before shouldShow or any tap, because both read the lateinit viewModel and the
 * service and logic that onCreate sets.
 */
@ArcherCell
class IOTCardRechargeArcherCell : IArcherCell {
    /**
     * Set only in bindView, so a shouldShow call before the first bind passes null to hasIotCard.
     */
    private var context: Context? = null
    private val tag: String = "DeviceInfoArcherCell"
    /**
     * Compared in the queryCardInfo error callback. Only this code shows a toast; other error
     * codes are ignored.
     */
    val cardNotExistCode = "CARD_NOT_EXIT"

    lateinit var dataBinding: DetailItemDeviceInfoBinding

    lateinit var viewModel: DeviceDetailViewModel

    /**
     * Stays null when the service lookup yields nothing. Then shouldShow returns false and
     * cardLogic is never created.
     */
    private var flowService: AbsIotCardFlowService? = null
    /**
     * Public to read but set only in onCreate.
     */
    var cardLogic: IIotCardLogic? = null
        private set


    override fun createView(parent: ViewGroup): View {
        return LayoutInflater.from(parent.context)
            .inflate(R.layout.detail_item_device_info, parent, false)
    }

    override fun bindView(view: View): IThingBaseData? {
        this.context = view.context
        val context = view.context
        dataBinding = DetailItemDeviceInfoBinding.bind(view)
        dataBinding.tvTitle.text = context.resources.getString(R.string.iot_card_recharge)
        // start card flow
        dataBinding.root.setOnClickListener {
            StatUtil.reportDetailEvent("iot_card_recharge", viewModel, viewModel.getDeviceBean())
            startRecharge(context)
        }
        return null
    }

    /**
     * The return statements inside let return from shouldShow itself, since let is inline.
     * Third-party Matter devices are excluded before the service is asked. A missing bean or
     * service gives false.
     */
    override suspend fun shouldShow(): Boolean {
        return viewModel.getDeviceBean()?.let {
            val isThirdPartMatter = isThirdPartMatter(it)
            if (isThirdPartMatter) {
                return false
            }
            return flowService?.hasIotCard(context, viewModel.devId) ?: false
        } ?: false
    }

    override fun onCreate(context: Context?) {
        // Same precondition as the other cell: the cast throws unless the context is an
        // AppCompatActivity.
        this.viewModel = ViewModelProvider(context as AppCompatActivity).get(DeviceDetailViewModel::class.java)
        L.e(tag, "onCreate$viewModel")
        // The service is looked up by the fully qualified name of AbsIotCardFlowService, and the
        // same context is handed on to createCardLogic.
        flowService =
            MicroContext.getService(AbsIotCardFlowService::class.java.name) as AbsIotCardFlowService?
        cardLogic = flowService?.createCardLogic(context)
    }

    /**
     * Runs nothing when cardLogic is null, so the tap then only records its statistics event.
     * Otherwise each step starts only from the previous step's callback.
     */
    private fun startRecharge(context: Context) {
        cardLogic?.let {
            it.checkAuthorization(
                viewModel.devId,
                object : IAuthorizationResultCallback {
                    override fun onResult(authBean: RealNameAuthBean?) {
                        // A null authorization result ends the flow without feedback.
                        authBean?.let { authBean ->
                            if (authBean.iccid.isNullOrEmpty()) {
                                ToastUtil.showToast(context, context.getString(R.string.iot_card_not_exist))
                                // Returns from onResult, because let is inline, so no card query
                                // is made without an iccid.
                                return
                            }
                            cardLogic?.queryCardInfo(
                                viewModel.devId,
                                authBean.iccid,
                                object : IThingDataCallback<IotCardInfoBean> {
                                    override fun onSuccess(result: IotCardInfoBean?) {
                                        // The card statistic is sent only when a device bean
                                        // exists. The page enter event and the recharge page
                                        // follow either way.
                                        viewModel.getDeviceBean()?.let {
                                            IotCardStatUtils.reportStat("1", it.productId)
                                        }
                                        HomeStatUtil.reportPageEnter("device_iotcard_page")
                                        // Opens even when the query result is null, because
                                        // onSuccess does not inspect it.
                                        cardLogic?.openRechargePage(viewModel.devId)
                                    }

                                    override fun onError(code: String?, error: String?) {
                                        if (cardNotExistCode == code) {
                                            ToastUtil.showToast(
                                                context,
                                                context.getString(R.string.iot_card_not_exist)
                                            )
                                        }
                                    }
                                }
                            )
                        }
                    }

                    // Authorization failures pass the raw code and message to NetworkErrorHandler.
                    override fun onError(code: String?, error: String?) {
                        NetworkErrorHandler.showError(context, code, error)
                    }
                }
            )
        }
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
