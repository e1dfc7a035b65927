package com.tuya.smart.homepage.menu

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.calverex.smart.commonbiz.api.login.AbsLoginEventService
import com.tuya.smart.homepage.menu.api.AbsHomePageMenuService
import com.tuya.smart.homepage.menu.api.HomePageMenuApi
import com.calverex.smart.homepage.simple.SimpleLifecycleWrapper

import unnamed.HomeMenuManager
import unnamed.HomePageMenuApiImpl
import unnamed.HomePageMenuGuide
import com.calverex.smart.api.MicroContext
/**
 * Forwards menu calls to one api, which createApi creates. All forwarding calls do nothing before
 * createApi or after the fragment is destroyed.
 */
class HomePageMenuService : AbsHomePageMenuService() {

    private var api: HomePageMenuApi? = null

    /**
     * Lazy, so the same instance is both added and later removed as the login callback.
     */
    private val loginCallback by lazy {
        object : AbsLoginEventService.LoginEventCallback {
            /**
             * A successful login refreshes the current api, if one exists.
             */
            override fun onLoginSuccess() {
                refresh()
            }

            override fun onLoginFailure() {
            }
        }
    }

    /**
     * One shared observer. On fragment destroy it clears the api and unregisters the login
     * callback.
     */
    private val lifecycleListener by lazy {
        object : SimpleLifecycleWrapper() {
            override fun onDestroy(owner: LifecycleOwner) {
                api = null
                (MicroContext.getService(AbsLoginEventService::class.java.name) as AbsLoginEventService?)?.removeLoginEventCallback(loginCallback)
            }
        }
    }

    override fun refresh() {
        api?.refresh()
    }

    override fun setup(context: Context) {
        api?.setup(context)
    }

    override fun onHomeChanged(homeId: Long) {
        api?.onHomeChanged(homeId)
    }

    /**
     * Replaces any previous api and registers the login callback and lifecycle listener on this
     * fragment.
     */
    override fun createApi(fragment: Fragment): HomePageMenuApi {
        api = HomePageMenuApiImpl(fragment)
        (MicroContext.getService(AbsLoginEventService::class.java.name) as AbsLoginEventService?)?.addLoginEventCallback(loginCallback)
        fragment.lifecycle.a(lifecycleListener)
        // Safe to force-unwrap because the api was assigned just above.
        return api!!
    }

    override fun attach(context: Context) {
        api?.attach(context)
    }

    override fun detach(context: Context) {
        api?.detach(context)
    }

    override fun getState(name: String): Boolean {
        // Unknown names give false instead of null.
        return HomeMenuManager.data[name]?.value ?: false
    }

    override fun observeState(name: String, lifecycleOwner: LifecycleOwner, observer: Observer<Boolean>) {
        // Unknown names register no observer.
        HomeMenuManager.data[name]?.observe(lifecycleOwner, observer)
    }

    override fun getGuide(fragment: Fragment): HomePageMenuGuide? {
        return api?.getGuide(fragment)
    }

    /**
     * Does nothing here. Cleanup happens through the fragment lifecycle listener.
     */
    override fun clear() {}
}
