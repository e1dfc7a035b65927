/*
 * Bridges family-service callbacks into home-page logic blocks and publishes the current family id
 * to its own observers. onCreate first reads the current home id, then registers five sub-blocks
 * under string keys, then registers the observers. Each observer callback turns into an
 * executeBlock or sendBlockEvent call on one of those keys. The blocks are registered before the
 * observers, so callbacks find their targets. onDestroy unregisters the same lazily created
 * observer instances, and run replays the cached id.
 */
package com.calverex.smart.homepage.common.block.common.family

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.family.api.AbsFamilyBusinessService
import com.calverex.smart.family.api.listener.OnFamilyCompleteListener
import com.calverex.smart.family.api.listener.OnLeaveFamilyListener
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.homepage.api.logHomeBlock
import com.calverex.smart.homepage.bean.HomeChangeBean
import com.calverex.smart.homepage.block.ObservableBaseLogicBlock
import com.calverex.smart.homepage.block.common.CommonBundleBlock
import com.calverex.smart.homepage.block.common.CommonIntBlock
import com.calverex.smart.homepage.block.common.CommonStringBlock
import com.calverex.smart.commonbiz.api.family.OnFamilyChangeExObserver2

/**
 *
 * <pre>
 *     desc   : 家庭信息更改逻辑块
 * </pre>
 *
 */
class HomeFamilyBlock2(lifecycleOwner: LifecycleOwner) : ObservableBaseLogicBlock<Long>(lifecycleOwner, "home_family") {

    /**
     * 当前家庭ID
     */
    private var currentFamilyId = 0L

    /**
     * 家庭服务
     */
    private val familyService: AbsFamilyService? by lazy {
        // Looked up once, on first use; every call through it is null-safe, so an absent service
        // turns registration and unregistration into no-ops.
        serviceOf<AbsFamilyService>()
    }

    /**
     * 家庭业务服务
     */
    private val familyBusinessService: AbsFamilyBusinessService? by lazy {
        serviceOf<AbsFamilyBusinessService>()
    }

    /**
     * One instance is reused for every list change; its fields are overwritten on each event, so
     * any receiver keeping the reference sees later values.
     */
    val homeChangeBean: HomeChangeBean by lazy {
        HomeChangeBean(null, null)
    }

    /**
     * 家庭改变观察者
     */
    private val familyObserver by lazy {
        // Lazy, so the object passed to register in onCreate is the same one passed to unregister
        // in onDestroy.
        object : OnFamilyChangeExObserver2 {

            override fun onFamilyUpdated(
                familyId: Long,
                familyName: String?,
                byCurrentUser: Boolean
            ) {
                logHomeBlock(TAG, "onCurrentFamilyRemoved => familyID:$familyId")
                // Goes to the CommonBundleBlock registered in onCreate under this key, with the
                // id, the name and the flag packed into one Bundle.
                serviceOf<AbsHomeCommonLogicService>()?.executeBlock("home_current_family_removed",
                    Bundle().apply {
                        putLong("familyId", familyId)
                        putString("familyName", familyName)
                        putBoolean("byCurrentUser", byCurrentUser)
                    })
            }

            override fun onFamilyChanged(familyId: Long, familyName: String?) {
                logHomeBlock(TAG, "onFamilyShift => $familyId")
                // Stored before dispatch so that a later run() replays it: a switch to 42 notifies
                // observers with 42, and run() then sends 42 again.
                currentFamilyId = familyId
                dispatchDataChange(familyId)
                // A family switch also pushes the new family's name through the name-changed path.
                onFamilyNameChanged(familyName)
            }

            override fun onHomeListChanged(
                list: List<HomeBean>?,
                homeBean: HomeBean?
            ) {
                logHomeBlock(TAG, "onNotifyAvailableFamiliesChanged => currentFamily:$homeBean")
                homeChangeBean.families = list
                homeChangeBean.home = homeBean
                // The key matches HomeAvailableFamilyChangedBlock2, whose runEx casts this
                // HomeChangeBean back before dispatching it.
                serviceOf<AbsHomeCommonLogicService>()?.sendBlockEvent("home_available_family_changed", homeChangeBean);
            }

            override fun onFamilyNameChanged(familyName: String?) {
                logHomeBlock(TAG, "onCurrentFamilyNameChanged => familyName:$familyName")
                serviceOf<AbsHomeCommonLogicService>()?.executeBlock("home_family_name_changed",
                    Bundle().apply {
                        // The Bundle key "name" matches the key given to the CommonStringBlock in
                        // onCreate.
                        putString("name", familyName)
                    })
            }

            override fun onLoadingStateChanged(loading: Boolean) {
            }

            override fun onNotifyNoneFamily(whenFamilyRemove: Boolean) {
                logHomeBlock(TAG, "onNotifyNoneFamily => whenFamilyRemove：$whenFamilyRemove")
                serviceOf<AbsHomeCommonLogicService>()?.executeBlock("home_no_family",
                    Bundle().apply {
                        putBoolean("whenFamilyRemove", whenFamilyRemove)
                    })
            }

            override fun onFamilyRefreshed() {

            }
        }
    }

    /**
     * 离开家庭观察者
     */
    private val leaveObserver by lazy {
        OnLeaveFamilyListener { familyId ->
            logHomeBlock(TAG, "leave family => familyId:$familyId")
            // The family id is only logged; the block runs with null content.
            serviceOf<AbsHomeCommonLogicService>()?.executeBlock("home_leave_family", null)
        }
    }

    /**
     * 家庭信息完整观察者
     */
    private val infoCompleteObserver by lazy {
        // Of the parameters, only name is used, and only for logging.
        OnFamilyCompleteListener { homeId, name, lon, lat, address, rooms ->
            logHomeBlock(TAG, "family info complete => $name")
            serviceOf<AbsHomeCommonLogicService>()?.executeBlock("home_family_info_complete", null)
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        // Falls back to 0 when the service is absent or returns no id.
        currentFamilyId = familyService?.currentHomeId ?: 0

        // block
        serviceOf<AbsHomeCommonLogicService>()?.run {
            // 可用家庭的切换
            registerLogicBlock(HomeAvailableFamilyChangedBlock2(owner))
            // 离开家庭
            registerLogicBlock(CommonIntBlock(owner, "home_leave_family", null))
            // 家庭信息完整
            registerLogicBlock(CommonIntBlock(owner, "home_family_info_complete", null))
            // 当前家庭的名称改变
            registerLogicBlock(CommonStringBlock(owner, "home_family_name_changed", "name"))
            // 当前家庭被移除
            registerLogicBlock(CommonBundleBlock(owner, "home_current_family_removed"))
        }

        // 服务
        familyService?.registerFamilyChangeObserver(familyObserver)
        familyBusinessService?.registerFamilyCompleteListener(infoCompleteObserver)
        familyBusinessService?.registerLeaveFamilyListener(leaveObserver)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Unregisters the same lazy instances before the base class tears down.
        familyService?.unregisterFamilyChangeObserver(familyObserver)
        familyBusinessService?.unregisterFamilyCompleteListener(infoCompleteObserver)
        familyBusinessService?.unregisterLeaveFamilyListener(leaveObserver)
        super.onDestroy(owner)
    }

    override fun run(content: Bundle?) {
        // Re-sends the last known family id, or 0 if none was ever set.
        dispatchDataChange(currentFamilyId)
    }

    companion object {
        private const val TAG = "HomeFamilyBlock"
    }
}
