/*
 * Shows a tip giving the number of devices awaiting activation, and starts the activation flow
 * when the tip is tapped. onViewCreated must run first, because it looks up the three views that
 * binding uses. On each bind, a HomeActivationTipBean's id list either hides the tip and notifies
 * the data source, or fills in the count and shows the tip. Closing the tip hides its close button
 * as well, so every later bind returns early and the tip stays hidden for that view.
 */
package com.calverex.smart.home.adv.card

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.calverex.smart.ThingThemeUtil
import com.calverex.smart.activator.activation.ui.ActivatorConnectCloudManager
import com.tuya.smart.activator.config.api.IResponse
import com.calverex.smart.common.ktx.resolveActivity
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.common_card_api.activation.IActivationViewCallback
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.home.adv.R
import com.calverex.smart.home.adv.api.base.BaseViewController
import com.calverex.smart.home.adv.api.bean.HomeCardDataDiff
import com.calverex.smart.home.adv.api.service.AbsHomeAdvCardService
import com.calverex.smart.home.adv.api.ui.HomeCardData
import com.calverex.smart.home.adv.api.ui.ICardActionController
import com.calverex.smart.home.adv.data.HomeActivationTipBean
import com.calverex.smart.home.adv.logHome
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.utils.ViewUtils
import java.lang.ref.WeakReference

class HomeActivationViewController(
    controller: ICardActionController,
    editMode: Boolean
) : BaseViewController(94, R.layout.home_adv_card_activation, controller, editMode) {

    /**
     * Looked up lazily under the same 94/99 pair as HomeActivationCard. If the service or data
     * source is missing, the value is null and the callback calls below do nothing.
     */
    private val dataService by lazy {
        serviceOf<AbsHomeAdvCardService>()?.getDataSource(
            94,
            99
        )
    }

    /**
     * These stay null until onViewCreated, and binding only touches them through safe calls.
     */
    private var mTipTitleView: TextView? = null
    private var mDeviceActivationTipView: View? = null
    private var mImvClose: ImageView? = null


    override fun onViewCreated(view: View) {
        logHome("HomeActivationCard :onViewCreated ")
        mTipTitleView = view.findViewById(R.id.tv_tip_title)
        mDeviceActivationTipView = view.findViewById(R.id.cl_device_activation_tip)
        mImvClose = view.findViewById(R.id.imv_close_tip)
    }

    override fun provideContainerLayout(
        context: Context,
        cardType: Int,
        viewType: Int
    ): ViewGroup {
        val layout = super.provideContainerLayout(context, cardType, viewType)
        layout.let {
            it.setTag(R.id.edit_mode_ignore_this, "1")
        }
        return layout
    }

    /**
     * Returns true for any card click without acting on it; taps are handled by the tip's own
     * listeners.
     */
    override fun onCardClicked(view: View, cardData: HomeCardData): Boolean {
        return true
    }

    private fun setThemeDimen(
        view: View?
    ) {
        val dimensDpVal =
            ThingThemeUtil.dp2px(view?.context, ThingTheme.getDimen("P4"))
        val lp = view?.layoutParams as ViewGroup.MarginLayoutParams
        lp.leftMargin = dimensDpVal
        lp.rightMargin = dimensDpVal
        view?.layoutParams = lp
        view?.setPadding(0, 0, 0, dimensDpVal)
    }

    override fun bindData(view: View, data: HomeCardDataDiff?, cardValid: Boolean) {
        // A full bind is a payload bind with an empty change list.
        bindDataWithPayload(view, data, mutableListOf(), cardValid)
    }

    override fun bindDataWithPayload(
        view: View,
        data: HomeCardDataDiff?,
        changed: List<Any>,
        cardValid: Boolean
    ) {
        logHome("HomeActivationCard :bindDataWithPayload ${data}\uff0c ${mImvClose?.visibility == View.GONE}")
        // The tip was closed by the user
        if (mImvClose?.visibility == View.GONE) {
            return
        }
        // Null data leaves the views exactly as they were.
        if (data == null) {
            return
        }
        // Data of any other HomeCardDataDiff type is ignored.
        if (data is HomeActivationTipBean) {
            val mUnActivation = data.data
            if (mUnActivation == null || mUnActivation.isEmpty()) {
                ViewUtils.setViewGone(mDeviceActivationTipView)
                (dataService as? IActivationViewCallback)?.onActivationUnavailable()
            } else {
                val size = mUnActivation.size
                // The count is passed as a string, so the resource's placeholder must accept one,
                // for example %s. With three ids, the size is 3 and "3" is substituted into the
                // text.
                val formatOutput = mTipTitleView?.resources?.getString(R.string.thing_home_activator_numtip)?.format(size.toString())
                mTipTitleView?.text = formatOutput
                ViewUtils.setViewVisible(mDeviceActivationTipView)
            }



            // Listeners are set again on every bind, so a tap always uses the id list from the
            // latest bind.
            mDeviceActivationTipView?.setOnClickListener { v: View ->
                val mResponse = IResponse {
                    (dataService as? IActivationViewCallback)?.onConfigPageResponse()
                }
                // The weak reference is read straight back, so startActivator receives the
                // callback created just above.
                val mResponseWeak = WeakReference(mResponse)
                startActivator(
                    v.context.resolveActivity(),
                    mUnActivation,
                    mResponseWeak.get()
                )
            }
            // Hiding the close button makes the first check in bindDataWithPayload return
            // immediately from then on, which keeps the tip hidden.
            mImvClose?.setOnClickListener {
                ViewUtils.setViewGone(mImvClose)
                ViewUtils.setViewGone(mDeviceActivationTipView)
                (dataService as? IActivationViewCallback)?.onActivationUnavailable()
            }

        }
    }

    /**
     * Theming applies to the whole card view, which is returned as is; the theme tag below names
     * this card.
     */
    override fun provideThemeView(view: View): View {
        return view
    }

    override fun provideThemeTag(): String {
        return "diyhome_activation"
    }

    private fun startActivator(activity: Activity?, activatorList: List<String>?, responseWeak: IResponse?) {
        // Needs AbsDeviceListService to be registered, because the !! throws otherwise.
        val svc = serviceOf<AbsDeviceListService>()!!
        val config = svc.deviceListConfig

        val devices: ArrayList<DeviceBean> = arrayListOf()
        // Ids that deviceCoreProxy does not know are dropped. For example, with ids [a, b] and
        // only a known, one DeviceBean is passed on.
        activatorList?.forEach { devId ->
            config.deviceCoreProxy.getDeviceBean(devId)
                ?.let { devices.add(it) }
        }
        // The activity may be null, as its type allows, and the device list may be empty if no ids
        // resolved.
        ActivatorConnectCloudManager.startActivation(activity, devices, responseWeak)
    }
}
