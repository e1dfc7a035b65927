/*
 * Supplies the home activation card. A lazily built activation view model reports each result
 * through a callback, which stores the bean and decides whether the tip should show. When that
 * decision changes, the callback asks the device list to refresh. The class follows the fragment
 * lifecycle: creation loads data for the current page, and destruction releases the model. A
 * config-page response reloads with that source. queryContentData reads the shared flags and bean
 * to build the card or return null.
 */
package com.calverex.smart.home.adv.data

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.common.ktx.runOnUiThread
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.common_card_api.activation.ActivationFrom
import com.calverex.smart.common_card_api.activation.IActivationTipCallback
import com.calverex.smart.common_card_api.activation.IActivationViewCallback
import com.calverex.smart.common_card_api.activation.IActivationViewModel
import com.calverex.smart.common_card_api.activation.ActivationViewModelService
import com.calverex.smart.common_card_api.activation.bean.ActivationDataBean
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.home.adv.api.base.BaseCardDataSource
import com.calverex.smart.home.adv.api.bean.HomeCardDataDiff
import com.calverex.smart.home.adv.api.ui.HomeCardData
import com.calverex.smart.home.adv.logHome
import com.calverex.smart.utils.ToastUtil

class HomeActivationDataSource(
    lifecycleOwner: Fragment
) : BaseCardDataSource(), IActivationViewCallback {

    /**
     * Set only by onActivationUnavailable and never reset here, so once true, queryContentData
     * returns null for the rest of this instance.
     */
    private var isClosed : Boolean = false  //是否屏蔽激活卡片（不再显示激活卡片）

    /**
     * Latest bean from the model callback; queryContentData maps its entries to device ids.
     */
    private var activationDataBean :ActivationDataBean ?= null

    /**
     * Last computed show state, kept so a repeated result with the same state does not trigger
     * another refresh.
     */
    private var isShowTip = false


    /**
     * Lazy, so the model is first created when onCreate calls it; if no service is registered it
     * stays null and every activationModel?. call does nothing.
     */
    val activationModel: IActivationViewModel? by lazy {
        serviceOf<ActivationViewModelService>()?.createViewModel(object : IActivationTipCallback {
            override fun onResult(data: ActivationDataBean, isShow: Boolean) {
                // For example, two entries with isShow false give false, and no entries with
                // isShow true also give false.
                val temp = data.data.isNotEmpty() && isShow
                logHome("HomeActivationCard :queryContentData temp:${temp},isShowTip:$isShowTip"+ " ,$isClosed")
                activationDataBean = data
                // The bean is stored before this check, so a refresh reads the new data; a second
                // true result only replaces the bean without refreshing.
                if((temp != isShowTip)){ //首页激活卡片是否需要显示
                    isShowTip = temp
                    serviceOf<AbsDeviceListService>()?.refreshDeviceList()
                }
                logHome(
                    "HomeActivationCard :queryContentData ${data.data.isEmpty()}"+
                            ",data.from:${data.from}"
                )
                // Only a config-page load that comes back with no entries shows the success toast;
                // current-page loads never do.
                if(data.data.isEmpty() && data.from == ActivationFrom.CONFIG_PAGE){ //来自配网页
                    // The toast is posted to the UI thread.
                    runOnUiThread {
                        ToastUtil.showLongToast(lifecycleOwner.context, com.calverex.smart.home.adv.R.string.thing_home_activator_success)
                    }
                }
            }
        },lifecycleOwner)
    }

    init {
        // Registration makes onCreate and onDestroy below run with the fragment's lifecycle.
        lifecycleOwner.lifecycle.addObserver(this)
    }

    /*
     激活不可用回调
     */
    override fun onActivationUnavailable() {
        logHome("HomeActivationCard :onActivationUnavailable ")
        isClosed = true
        // Refreshes so the list queries again and gets null for this card.
        serviceOf<AbsDeviceListService>()?.refreshDeviceList()
    }

    /*
     配网页回调
     */
    override fun onConfigPageResponse() {
        logHome("HomeActivationCard :onConfigPageResponse ")
       // Tagging the load CONFIG_PAGE is what lets the callback show the success toast on an empty
       // result.
       activationModel?.loadActivation(ActivationFrom.CONFIG_PAGE)
    }



    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        activationModel?.loadActivation(ActivationFrom.CURRENT_PAGE)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        logHome("HomeActivationCard :onDestroy ")
        activationModel?.onDestroy()
    }

    override fun queryContentData(data: HomeCardData): HomeCardDataDiff? {
        logHome("HomeActivationCard :queryContentData isClosed:$isClosed,isShowTip:$isShowTip,isNotEmpty ${!activationDataBean?.data.isNullOrEmpty()}")
        // All three must hold; any failing gives null, meaning no activation card.
        return if(!isClosed && isShowTip  && !activationDataBean?.data.isNullOrEmpty()){
            HomeActivationTipBean(activationDataBean?.data?.map { it.devId })
        }else{ null }
    }
}
