/*
 * Declares the scene home features that subclasses implement: list and empty fragments, refresh
 * and reload calls, resource release and opening the home page.
 */
package com.tuya.smart.scene.business.service

import android.content.Context
import androidx.fragment.app.Fragment
import com.calverex.smart.api.service.MicroService

/**
 * com.tuya.smart.scene.business.service
 * @description 场景首页的页面获取,刷新数据等
 */
abstract class SceneHomeService: MicroService(){
    /**
     * 场景管理主页面的碎片
     */
    abstract fun getSceneListFragment(): Fragment?
    /**
     * 空场景页面的碎片
     */
    abstract fun getEmptyFragment(): Fragment?

    abstract fun updateFragment(fragment: Fragment?)

    abstract fun refreshHomeView()

    abstract fun releaseHomeResources()

    abstract fun reloadScenes()

    /**
     * RNRouterService calls an openSceneHome with its mBase context through SceneServiceHolder
     * after each resolve or reject.
     */
    abstract fun openSceneHome(context: Context)

    abstract fun openSceneForDevice(context: Context, deviceId: String?, groupId: String?)
}
