/*
 * Home page menu micro-service. obtainMenuApi stores a new HomePageMenuApiImpl with its fragment,
 * registers a login callback that refreshes the menu, and hooks a shared lifecycle listener into
 * the fragment, whose destroy clears the api and removes the callback. Menu entrance state is not
 * held by the api: isMenuEnabled and observeMenuState read HomeMenuManager.data by name. Security
 * and low-carbon openings go straight to other services.
 */
package com.tuya.smart.homepage.menu

import android.app.Activity
import android.content.Context
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.homearmed.protection.api.AbsHomeSecurityService
import com.calverex.smart.homepage.menu.item.EnergyDataSource

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.calverex.smart.commonbiz.api.login.AbsLoginEventService
import com.tuya.smart.homepage.menu.api.AbsHomePageMenuService
import com.tuya.smart.homepage.menu.api.HomePageMenuApi
import com.tuya.smart.homepage.menu.api.HomePageMenuContract
import com.calverex.smart.homepage.simple.SimpleLifecycleWrapper

import unnamed.HomeMenuManager
import unnamed.HomePageMenuApiImpl
import unnamed.HomePageMenuGuide
import unnamed.MenuTabChangedListener
import unnamed.MenuView
import com.calverex.smart.api.MicroContext
import com.calverex.smart.hometab.a
/**
 * Forwards menu calls to one api, which obtainMenuApi creates. All forwarding calls do nothing before
 * obtainMenuApi or after the fragment is destroyed.
 */
class HomePageMenuService : AbsHomePageMenuService() {

    /**
     * Replaced on every obtainMenuApi call, so the last fragment to call wins.
     */
    private var api: HomePageMenuApiImpl? = null

    /**
     * The fragment that created api; compared by identity on destroy.
     */
    private var apiOwner: LifecycleOwner? = null

    /**
     * One lazily created instance, so the callback removed on destroy is the same one that was
     * added.
     */
    private val loginCallback by lazy {
        object : AbsLoginEventService.LoginEventCallback {
            override fun onLoginSuccess() {
                refreshMenu()
            }

            override fun onLoginFailure() {
            }
        }
    }

    /**
     * One shared observer. When the fragment that owns the current api is destroyed, it clears the
     * api and unregisters the login callback.
     */
    private val lifecycleListener by lazy {
        object : SimpleLifecycleWrapper() {
            override fun onDestroy(owner: LifecycleOwner) {
                // Ignores an older fragment's destroy: if fragment A obtained an api and then
                // fragment B did, A's destroy leaves B's api in place.
                if (owner !== apiOwner) return
                apiOwner = null
                api = null
                (MicroContext.getService(AbsLoginEventService::class.java.name) as AbsLoginEventService?)?.removeLoginEventCallback(loginCallback)
            }
        }
    }

    override fun refreshMenu() {
        api?.refresh()
    }

    override fun init(context: Context) {
        api?.init(context)
    }

    override fun setHomeId(homeId: Long) {
        api?.setHomeId(homeId)
    }

    override fun obtainMenuApi(fragment: Fragment): HomePageMenuApi {
        val api = HomePageMenuApiImpl(fragment)
        this.api = api
        apiOwner = fragment
        (MicroContext.getService(AbsLoginEventService::class.java.name) as AbsLoginEventService?)?.addLoginEventCallback(loginCallback)
        // The same lazy listener is passed for every fragment; its onDestroy check against
        // apiOwner decides which destroy counts.
        fragment.lifecycle.a(lifecycleListener)
        return api
    }

    override fun bindContext(context: Context) {
        api?.bindContext(context)
    }

    override fun onStart(context: Context) {
        api?.onStart(context)
    }

    override fun obtainMenuView(fragment: Fragment): MenuView? {
        return api?.obtainMenuView(fragment)
    }

    override fun createTabChangedListener(view: HomePageMenuContract.View<*>): MenuTabChangedListener {
        // Creates an api when none exists, which needs view.fragment to be non-null; such an api
        // gets no apiOwner or login callback, so the destroy observer does not clear it.
        return (api ?: HomePageMenuApiImpl(view.fragment!!).also { api = it }).createTabChangedListener(view)
    }

    override fun release() {
        api?.release()
    }

    override fun destroy() {
        api?.destroy()
    }

    override fun isMenuEnabled(name: String): Boolean {
        // An unknown name, or a LiveData with no value yet, reads as false.
        return HomeMenuManager.data[name]?.value ?: false
    }

    override fun observeMenuState(name: String, lifecycleOwner: LifecycleOwner, observer: Observer<Boolean>) {
        // For an unknown name the observer is never attached.
        HomeMenuManager.data[name]?.observe(lifecycleOwner, observer)
    }

    override fun openIntelligentSecurity(context: Context) {
        serviceOf<AbsHomeSecurityService>()?.openSecurity(context)
    }

    override fun openLowCarbon(activity: Activity) = EnergyDataSource().open(activity)

    fun getGuide(fragment: Fragment): HomePageMenuGuide? {
        return api?.getGuide(fragment)
    }

    fun clear() {}
}
