package com.calverex.smart.intelligence_bridge

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.commonbiz.api.family.FamilyConfigUtil
import com.calverex.smart.commonbiz.api.family.OnFamilyChangeObserver
import com.calverex.smart.home.adv.api.event.HomeRefreshEvent
import com.calverex.smart.interior.api.IThingUserPlugin

/**
 * The smart tab's header state: the current home's name, the user's avatar and whether the home
 * switcher (when the app supports several homes) or the avatar shows.
 */
class SmartFragmentViewModel(private val fragment: Fragment) {

    private val homeName = MutableLiveData<String?>()
    private val avatarUrl = MutableLiveData<String?>()
    private val homeNavVisible = MutableLiveData<Boolean>()

    /** Whether the smart tab is the selected tab. */
    var isPageVisible = false
        private set

    private val familyObserver = OnFamilyChangeObserver { _, familyName -> homeName.postValue(familyName) }

    fun homeNameData(): LiveData<String?> = homeName

    fun avatarUrlData(): LiveData<String?> = avatarUrl

    fun homeNavVisibleData(): LiveData<Boolean> = homeNavVisible

    /** Follows the home changes while the owner lives, and loads the header once. */
    fun bindLifecycle(owner: LifecycleOwner) {
        val familyService = serviceOf<AbsFamilyService>()
        familyService?.registerFamilyChangeObserver(familyObserver)
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                familyService?.unregisterFamilyChangeObserver(familyObserver)
            }
        })
        refreshData()
    }

    fun setPageVisible(visible: Boolean) {
        isPageVisible = visible
    }

    fun refreshData() {
        homeName.value = serviceOf<AbsFamilyService>()?.currentHomeName
        homeNavVisible.value = FamilyConfigUtil.isSupportFamily()
    }

    fun refreshAvatar() {
        avatarUrl.value = PluginManager.service(IThingUserPlugin::class.java)?.userInstance?.user?.headPic
    }

    /** The avatar opens the user's own profile page. */
    fun handleAvatarClick(context: Context?) {
        context ?: return
        UrlRouter.execute(UrlRouter.makeBuilder(context, "personal_info"))
    }

    fun openOrderPage(context: Context?, url: String) {
        context ?: return
        UrlRouter.execute(UrlRouter.makeBuilder(context, url))
    }

    /** The home page's refresh also refreshes the header (event bus). */
    fun onEvent(event: HomeRefreshEvent) {
        homeName.postValue(serviceOf<AbsFamilyService>()?.currentHomeName)
    }
}
