/*
 * Hooks the family schedule card into the home page once the home card event arrives. invokeEvent
 * registers a lifecycle listener with the home card service, detaches the pull-to-refresh observer
 * from the common logic service and registers a family change observer. The listener creates a
 * FamilyScheduleCard when the home fragment is created, and releases and removes it on destroy.
 * The two observers live in the companion object, so every instance shares them, and both reload
 * FamilyScheduleMemoryRepo with the application context.
 */
package com.calverex.smart.scene.home

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.module.ModuleApp
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.commonbiz.api.family.OnFamilyChangeObserver
import com.calverex.smart.home.adv.api.service.AbsHomeAdvCardService
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.scene.business.extensions.hashCodeHex
import com.calverex.smart.scene.home.homecard.FamilyScheduleCard
import com.calverex.smart.scene.home.homecard.FamilyScheduleMemoryRepo

class FamilyScheduleModuleApp : ModuleApp() {

    /**
     * Looked up once, on first use. If the service is not found the value stays null, and every
     * call made through it below is skipped.
     */
    private val absHomeAdvCardService: AbsHomeAdvCardService? by lazy {
        MicroContext.findServiceByInterface<AbsHomeAdvCardService>(AbsHomeAdvCardService::class.java.name)
    }

    override fun invokeEvent(eventName: String?, bundle: Bundle?) {
        // Only this event triggers the wiring. Any other event name, including null, is ignored.
        if (TextUtils.equals("home_card_custom_initialized", eventName)) {
            // 首页卡片服务注册启动监听器
            absHomeAdvCardService?.registerLifecycleListener(lifecycleListener)
            // 移除全局监听器
            MicroContext.findServiceByInterface<AbsHomeCommonLogicService>(
                AbsHomeCommonLogicService::class.java.name
            )?.apply {
                // The observer is a companion object, so this removes the same reference whichever
                // instance runs it.
                removeBlockObserver(
                    "home_diyhome_view_refresh",
                    globalHomePullRefreshObserver
                )
            }

            // 注册全局监听
            MicroContext.findServiceByInterface<AbsFamilyService>(
                AbsFamilyService::class.java.name
            )?.apply {
                registerFamilyChangeObserver(familyChangeObserver)
            }
            L.i("homeScheduleCard", "FamilyScheduleModuleApp@${this.hashCodeHex()} initialized")
        }
    }

    override fun route(context: Context?, target: String?, bundle: Bundle?, requestCode: Int) = Unit

    /**
     * Holds at most one card. onCreate stores the card it adds, and onDestroy releases it, removes
     * it and clears the field, so the card lives only as long as the owner's lifecycle.
     */
    private val lifecycleListener: DefaultLifecycleObserver =
        object : DefaultLifecycleObserver {
            private var card: FamilyScheduleCard? = null
            override fun onCreate(owner: LifecycleOwner) {
                L.i("homeScheduleCard", "HomeAdvLifecycleListener onCreate@${this.hashCodeHex()}")
                // Both the cast and requireActivity throw if the owner is not a Fragment attached
                // to an activity.
                val fragment = owner as Fragment
                val activity = fragment.requireActivity()

                FamilyScheduleCard(activity, fragment).also { card ->
                    this.card = card
                    absHomeAdvCardService?.addUiCard(card)
                }
            }

            override fun onDestroy(owner: LifecycleOwner) {
                L.i("homeScheduleCard", "HomeAdvLifecycleListener onDestroy@${this.hashCodeHex()}")
                card?.let {
                    it.release()
                    absHomeAdvCardService?.removeUiCard(it)
                }
                card = null
            }
        }


    companion object {
        private val globalHomePullRefreshObserver = object : Observer<Int> {
            override fun onChanged(value: Int) {
                L.i("homeScheduleCard", "HOME_DIYHOME_VIEW_REFRESH@${this.hashCodeHex()}, value: ${value}")
                // Uses the application context rather than an activity, so the reload does not
                // depend on any screen still being alive.
                FamilyScheduleMemoryRepo.loadFamilyScheduleData(MicroContext.getApplication())
            }
        }

        private val familyChangeObserver: OnFamilyChangeObserver = object : OnFamilyChangeObserver {
            override fun onFamilyChanged(familyId: Long, familyName: String?) {
                L.i("homeScheduleCard", "HOME_SHIFT@${this.hashCodeHex()}, id: ${familyId}, name: ${familyName}")
                // familyId and familyName are only logged; they are not passed to the reload.
                FamilyScheduleMemoryRepo.loadFamilyScheduleData(MicroContext.getApplication())
            }
        }
    }
}
