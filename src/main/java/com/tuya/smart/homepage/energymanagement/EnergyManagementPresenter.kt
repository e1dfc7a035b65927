/*
 * Decides whether the home page shows the energy management entrance and opens its panel.
 * requestEntrance asks EnergyManagementBiz.checkEntrance, stores the returned productId, shows or
 * hides the view, tells AbsEnergyManagementService about the visibility, and then loads the
 * product info into productBean. openPanel can only launch once productBean is set. A tap that
 * comes before any data exists saves the Activity, sets isPendingGoto and starts requestEntrance
 * for the current family, and loadProductInfo replays the open when the info arrives. A lifecycle
 * observer sends a home event on the resume that follows an RN panel launch.
 */
package com.tuya.smart.homepage.energymanagement

import android.app.Activity
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.common.utils.NetworkUtil
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.home.service.R
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.tuya.smart.homepage.energy.management.api.AbsEnergyManagementService
import com.tuya.smart.homepage.energy.management.api.EnergyManagementContract
import com.tuya.smart.homepage.energy.management.api.business.EnergyManagementPanelInfoResultListener
import com.tuya.smart.homepage.energy.management.api.business.EnergyManagementResultListener
import com.calverex.smart.homepage.simple.SimpleLifecycleWrapper
import com.calverex.smart.panelcaller.api.AbsPanelCallerService
import com.calverex.smart.sdk.bean.ProductBean
import unnamed.EnergyManagementBiz
import androidx.lifecycle.Lifecycle
import unnamed.RnPanelHelper
import com.calverex.smart.api.MicroContext
import com.calverex.smart.utils.ToastUtil
import unnamed.UseCaseHandler

class EnergyManagementPresenter(
    private val lifecycle: Lifecycle,
    private val useCaseHandler: UseCaseHandler,
    private val view: EnergyManagementContract.View<EnergyManagementContract.Presenter>
) : EnergyManagementContract.Presenter {

    companion object {
        private val TAG = EnergyManagementPresenter::class.java.simpleName
    }

    /**
     * Set from every checkEntrance result, even when the entrance is hidden, and passed on to
     * loadPanelInfo and goUniversalPanel.
     */
    var productId: String? = null
    /**
     * Stays null until loadPanelInfo succeeds, and openPanel launches nothing while it is null.
     */
    private var productBean: ProductBean? = null
    private var energyManagementBiz: EnergyManagementBiz? = null
    private var panelCallerService: AbsPanelCallerService? = null
    /**
     * Set by openPanel and read and reset by the next resume.
     */
    private var isRnPanelShown = false

    /**
     * Created on first access, which is the addObserver call in init.
     */
    private val lifecycleListener: SimpleLifecycleWrapper by lazy {
        object : SimpleLifecycleWrapper() {
            override fun onResume(owner: LifecycleOwner) {
                if (isRnPanelShown) {
                    val absHomeCommonLogicService = MicroContext.findService(AbsHomeCommonLogicService::class.java.name) as AbsHomeCommonLogicService?
                    absHomeCommonLogicService?.notifyEvent("home_back_from_energy_rn_panel")
                }
                // Reset on every resume, so later resumes that have nothing to do with a panel
                // launch do not send the event again.
                isRnPanelShown = false
            }
        }
    }

    /**
     * Ensures the deferred-open path in openPanel runs at most once per presenter.
     */
    private var isFirstOpen = true
    /**
     * This flag and activity hold a tap made before the product data arrived, and
     * clearActivityState clears both.
     */
    private var isPendingGoto = false
    private var activity: Activity? = null

    init {
        view.setPresenter(this)
        energyManagementBiz = EnergyManagementBiz()
        // If the lookup yields null, the ?. call in openPanel skips the launch.
        panelCallerService = MicroContext.getManager().lookupService(AbsPanelCallerService::class.java.name) as AbsPanelCallerService?
        lifecycle.addObserver(lifecycleListener)
    }

    open fun hideEntrance() {
        view.hideView()
        // The cast is non-nullable, so the service must be registered before this is called.
        val absEnergyManagementService: AbsEnergyManagementService = MicroContext.findService(AbsEnergyManagementService::class.java.name) as AbsEnergyManagementService
        absEnergyManagementService.notifyVisibilityChanged(View.GONE)
    }

    open fun showEntrance() {
        view.refreshView()
        val absEnergyManagementService: AbsEnergyManagementService = MicroContext.findService(AbsEnergyManagementService::class.java.name) as AbsEnergyManagementService
        absEnergyManagementService.notifyVisibilityChanged(View.VISIBLE)
    }

    override fun requestEntrance(
        homeId: Long,
        resultListener: EnergyManagementResultListener?
    ) {
        "checkHomeEnergyManagementEntrance：homeId:$homeId"
        energyManagementBiz?.checkEntrance(homeId, object : EnergyManagementResultListener {
            override fun onResult(success: Boolean, productId: String) {
                "checkHomeEnergyManagementEntrance：onSuccess:$success,$productId"
                this@EnergyManagementPresenter.productId = productId
                // When isRnPanelEnabled() returns true, the entrance is shown and the caller gets
                // true even if success was false.
                if (RnPanelHelper.isRnPanelEnabled() || success) {
                    showEntrance()
                    resultListener?.onResult(true, productId)
                } else {
                    hideEntrance()
                    resultListener?.onResult(false, productId)
                }
                // Runs in both branches, so productBean can still become available to openPanel.
                loadProductInfo(homeId, productId)
            }

            override fun onError(errorCode: String?, errorMsg: String?) {
                L.e(TAG, String.format("onError, errorCode: %s, errorMsg: %s", errorCode, errorMsg))
                resultListener?.onError(errorCode, errorMsg)
                // Drops a pending tap. Because isFirstOpen is already false, a later tap with no
                // data skips the deferred path and falls through to the network toast.
                clearActivityState()
            }
        })
    }

    override fun openPanel(activity: Activity) {
        // Interception takes priority over every other path.
        if (RnPanelHelper.shouldInterceptOpen()) {
            RnPanelHelper.interceptOpen(activity)
            return
        }
        // Only a first tap with no data at all waits; a tap with productId set but no productBean
        // falls through to the toast.
        if (productBean == null && productId == null && isFirstOpen) {
            this.activity = activity
            isFirstOpen = false
            isPendingGoto = true
            val absFamilyService: AbsFamilyService? = MicroContext.findService(AbsFamilyService::class.java.name) as AbsFamilyService?
            absFamilyService?.let {
                // No listener is passed, because the deferred open is completed in
                // loadProductInfo.onSuccess.
                requestEntrance(
                    homeId = it.currentFamilyId,
                    resultListener = null
                )
            }
            return
        }
        "gotoHomeEnergyManagement " + (productBean == null)
        // A null productBean, for example after a failed load, also ends in the network-failure
        // toast.
        if (productBean != null && NetworkUtil.networkAvailable(activity)) {
            // The flag is true only for RN panels, but goUniversalPanel below runs whenever
            // i18nTime is present.
            isRnPanelShown = RnPanelHelper.isRnPanelEnabled() && productBean?.i18nTime != null
            val i18nTime = productBean?.i18nTime
            val supportCompanyKey = null
            // Without i18nTime nothing opens and no toast is shown.
            if (i18nTime != null) {
                panelCallerService?.goUniversalPanel(
                    activity,
                    productBean?.uiInfo,
                    productId,
                    i18nTime,
                    supportCompanyKey,
                    null
                )
            }
        } else {
            ToastUtil.showToast(activity, R.string.ty_network_request_fail_dialog_tip)
        }
    }

    /**
     * Releases the saved Activity reference along with the pending flag.
     */
    private fun clearActivityState() {
        activity = null
        isPendingGoto = false
    }

    private fun loadProductInfo(homeId: Long, productId: String?) {
        energyManagementBiz?.loadPanelInfo(homeId, productId, true, object : EnergyManagementPanelInfoResultListener {
            override fun onSuccess(pb: ProductBean) {
                productBean = pb
                // isPendingGoto is set only by the deferred path, so only that tap is replayed,
                // and this time productBean is set, so openPanel goes straight to the launch.
                if (isPendingGoto) {
                    openPanel(activity!!)
                }
                // Clearing after the replay means a later success from another requestEntrance
                // does not reopen the panel.
                clearActivityState()
            }

            override fun onError(errorCode: String?, errorMsg: String?) {
                L.e(TAG, String.format("onError, errorCode: %s, errorMsg: %s", errorCode, errorMsg))
                clearActivityState()
            }
        })
    }

}
