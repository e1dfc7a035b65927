/*
 * Bridges the family services to the home page's logic blocks, tracking the current family id and
 * turning family events into executions of named blocks. onOwnerCreate seeds the id from the
 * family service, registers the target blocks, then registers three listeners. onOwnerDestroy
 * unregisters the same listener instances. A family switch updates the stored id, the family use
 * case and this block's observers. List changes are written into the shared homeChangeBean, which
 * HomeAvailableFamilyChangedBlock dispatches, and executing this block replays the last known
 * family id.
 */
package com.tuya.smart.homepage.common.block.common.family

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.commonbiz.api.family.OnFamilyChangeExObserver2
import com.calverex.smart.family.api.AbsFamilyBusinessService
import com.calverex.smart.family.api.listener.OnFamilyCompleteListener
import com.calverex.smart.family.api.listener.OnLeaveFamilyListener
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.homepage.bean.HomeChangeBean
import com.tuya.smart.homepage.common.block.base.ObservableBaseLogicBlock
import com.tuya.smart.homepage.common.block.common.data.CommonBundleBlock
import com.tuya.smart.homepage.common.block.common.data.CommonIntBlock
import com.tuya.smart.homepage.common.block.common.data.CommonStringBlock
import com.tuya.smart.homepage.device.list.usecase.api.ITuyaFamilyUseCase
import unnamed.DataHubComponent
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext

/**
 * the block that deal with home service
 */
class HomeFamilyBlock internal constructor(lifecycleOwner: LifecycleOwner) :
    ObservableBaseLogicBlock<Long>(lifecycleOwner, "home_family") {
    /**
     * Starts at 0, is set to the service's current id in onOwnerCreate and is replaced on every
     * onFamilyChanged; processBundle dispatches whatever it holds.
     */
    private var familyId: Long = 0
    /**
     * The cast is to a non-null type, so the first access throws if the lookup returns null,
     * unlike the nullable lookups used for the common logic service.
     */
    private val familyService: AbsFamilyService by lazy {
        MicroContext.getService(AbsFamilyService::class.java.name) as AbsFamilyService
    }
    private val familyBusinessService: AbsFamilyBusinessService by lazy {
        MicroContext.getService(AbsFamilyBusinessService::class.java.name) as AbsFamilyBusinessService
    }
    private val tuyaFamilyUseCase: ITuyaFamilyUseCase by lazy {
        DataHubComponent.from(MicroContext.getApplication()).getFamilyUseCase()
    }

    /**
     * A single instance shared with HomeAvailableFamilyChangedBlock, which dispatches this same
     * object. Its fields start null and are overwritten in place on each list change.
     */
    val homeChangeBean:HomeChangeBean by lazy {
        HomeChangeBean(null,null)
    }

    /**
     * Lazy, so registration and unregistration receive the very same object; the two listeners
     * below are held the same way.
     */
    private val familyObserver: OnFamilyChangeExObserver2 by lazy {
        object : OnFamilyChangeExObserver2 {
            override fun onHomeListChanged(families: List<HomeBean>?, currentFamily: HomeBean?) {
                L.i(
                    "HomeFamilyBlock",
                    "onNotifyAvailableFamiliesChanged => currentFamily:$currentFamily"
                )
                // Both fields are written before the block is executed, so its dispatch carries
                // the new list and current home.
                homeChangeBean.families = families
                homeChangeBean.home = currentFamily
                (MicroContext.getService(AbsHomeCommonLogicService::class.java.name) as AbsHomeCommonLogicService?)?.executeBlock(
                    "home_available_family_changed", null
                )
            }

            /**
             * Forwards the flag to the "home_no_family" block under the key "whenFamilyRemove".
             */
            override fun onFamilyStateChanged(whenFamilyRemove: Boolean) {
                L.i(
                    "HomeFamilyBlock",
                    "onNotifyNoneFamily => whenFamilyRemove：$whenFamilyRemove"
                )
                (MicroContext.getService(AbsHomeCommonLogicService::class.java.name) as AbsHomeCommonLogicService?)
                    ?.executeBlock("home_no_family", Bundle().apply {
                        putBoolean("whenFamilyRemove", whenFamilyRemove)
                    })
            }

            override fun onFamilyNameChanged(familyName: String?) {
                L.i("HomeFamilyBlock", "onCurrentFamilyNameChanged => familyName:$familyName")
                (MicroContext.getService(AbsHomeCommonLogicService::class.java.name) as AbsHomeCommonLogicService?)
                    ?.executeBlock("home_family_name_changed", Bundle().apply {
                        putString("name", familyName)
                    })
            }

            override fun onCurrentFamilyCleared() {

            }

            override fun onFamilyChanged(familyId: Long, familyName: String?) {
                L.i("HomeFamilyBlock", "onFamilyShift => $familyId")
                // The qualifier is needed because the parameter shadows the field. Storing the id
                // here lets processBundle replay the new family.
                this@HomeFamilyBlock.familyId = familyId
                tuyaFamilyUseCase.setCurrentFamily(familyId)
                // Observers of "home_family" get the new id only after the use case has been set
                // to it.
                dispatchData(familyId)
                // Reuses the name handler, so every switch also executes
                // "home_family_name_changed" with the new name.
                onFamilyNameChanged(familyName)
            }

            /**
             * Forwards id, name and byCurrentUser as one bundle to the CommonBundleBlock
             * registered under "home_current_family_removed" in onOwnerCreate.
             */
            override fun onFamilyUpdated(familyId: Long, familyName: String?, byCurrentUser: Boolean) {
                L.i("HomeFamilyBlock", "onCurrentFamilyRemoved => familyID:$familyId")
                (MicroContext.getService(AbsHomeCommonLogicService::class.java.name) as AbsHomeCommonLogicService?)?.executeBlock(
                    "home_current_family_removed", Bundle().apply {
                        putLong("familyId", familyId)
                        putString("familyName", familyName)
                        putBoolean("byCurrentUser", byCurrentUser)
                    })
            }

        }
    }
    private val leaveFamilyListener: OnLeaveFamilyListener by lazy {
        object : OnLeaveFamilyListener {
            /**
             * Only the event is forwarded: the family id is logged but the bundle is null,
             * matching the CommonIntBlock registered with a null key.
             */
            override fun onLeaveFamily(familyId: Long) {
                L.i("HomeFamilyBlock", "leave family => familyId:$familyId")
                (MicroContext.getService(AbsHomeCommonLogicService::class.java.name) as AbsHomeCommonLogicService?)
                    ?.executeBlock("home_leave_family", null)
            }
        }
    }
    private val completeFamilyListener: OnFamilyCompleteListener by lazy {
        object : OnFamilyCompleteListener {
            /**
             * Every parameter except the name, which is only logged, is ignored, and the block is
             * executed with a null bundle.
             */
            override fun onFamilyComplete(
                familyId: Long,
                familyName: String?,
                lat: Double,
                lon: Double,
                address: String?,
                list: List<String>?
            ) {
                L.i("HomeFamilyBlock", "family info complete => $familyName")
                (MicroContext.getService(AbsHomeCommonLogicService::class.java.name) as AbsHomeCommonLogicService?)
                    ?.executeBlock("home_family_info_complete", null)
            }
        }
    }

    /**
     * Unregisters the lazily created instances that onOwnerCreate registered, before the base
     * class handles destruction.
     */
    override fun onOwnerDestroy(owner: LifecycleOwner) {
        familyService.unregisterFamilyChangeObserver(familyObserver)
        familyBusinessService.unregisterFamilyCompleteListener(completeFamilyListener)
        familyBusinessService.unregisterLeaveFamilyListener(leaveFamilyListener)
        super.onOwnerDestroy(owner)
    }

    /**
     * Target blocks are registered before the three listeners, so the executions those listeners
     * trigger find their blocks in place. HomeAvailableFamilyChangedBlock receives this instance
     * so it can read homeChangeBean.
     */
    override fun onOwnerCreate(owner: LifecycleOwner) {
        // 默认为当前家庭id
        familyId = familyService.getCurrentFamilyId()
        (MicroContext.getService(AbsHomeCommonLogicService::class.java.name) as AbsHomeCommonLogicService?)?.let {
            // data
            it.registerBlock(HomeAvailableFamilyChangedBlock(this, owner))
            it.registerBlock(
                CommonIntBlock(
                    owner,
                    "home_leave_family",
                    null
                )
            )
            it.registerBlock(CommonIntBlock(owner, "home_family_info_complete", null))
            it.registerBlock(CommonStringBlock(owner, "home_family_name_changed", "name"))
            it.registerBlock(
                CommonBundleBlock(
                    owner,
                    "home_current_family_removed"
                )
            )
        }
        familyService.registerFamilyChangeObserver(familyObserver)
        familyBusinessService.registerFamilyCompleteListener(completeFamilyListener)
        familyBusinessService.registerLeaveFamilyListener(leaveFamilyListener)
    }

    /**
     * Ignores the bundle and replays the stored id, which is still 0 if onOwnerCreate has not run.
     */
    override fun processBundle(bundle: Bundle?) {
        dispatchData(familyId)
    }
}
