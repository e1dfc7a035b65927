/*
 * Loads the current home's data and publishes the result to observers of the "home_data" block.
 * run picks a path from the bundle's "action": a cache refresh through the data hub, a use-case
 * request, or a home-list load through the family service. Both load paths report to one callback.
 * That callback changes a single shared HomeDataWrapper and dispatches it, so observers always
 * receive the same instance with updated fields. Separately, every change to the hub's item list
 * raises a "home_refresh" event.
 */
package com.tuya.smart.homepage.common.block.common

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.homepage.bean.HomeDataWrapper
import com.calverex.smart.homepage.api.LogicContainer
import com.calverex.smart.homepage.block.ObservableBaseLogicBlock
import com.tuya.smart.homepage.device.list.model.IUIDataHub
import com.tuya.smart.homepage.device.list.usecase.api.ITuyaDeviceListUseCase
import unnamed.DataHubComponent
import unnamed.HomeDetailCallback
import androidx.fragment.app.FragmentActivity
import unnamed.LogUtil
import com.calverex.smart.api.MicroContext
class HomeDataBlock(private val activity: FragmentActivity, private val container: LogicContainer) : ObservableBaseLogicBlock<HomeDataWrapper>(activity,"home_data"){
    /**
     * The hash code tells apart log lines from several live instances.
     */
    private val tag = HomeDataBlock::class.java.simpleName + " : " + hashCode()

    /**
     * Created on first use and then reused; dataHub below comes from this same use case.
     */
    private val useCase: ITuyaDeviceListUseCase by lazy { DataHubComponent.instance.createComponent(MicroContext.getApplication()).getUseCase() }
    private val dataHub: IUIDataHub by lazy {
        useCase.uiDataHub
    }


    private val loadCallback: HomeDetailCallback by lazy {
        object : HomeDetailCallback {
            /**
             * Success clears both error fields, so observers never see a bean next to an old
             * error.
             */
            override fun onSuccess(bean: HomeBean?, cache: Boolean) {
                refreshContainer()
                LogUtil.log(tag, "load data success, cache: $cache")
                wrapper.errMsg = null
                wrapper.errCode = null
                wrapper.homeBean = bean
                dispatchHomeData()
            }

            override fun onError(errCode: String?, errMsg: String?) {
                LogUtil.log(tag, "failed to load home data:{$errCode == $errMsg}")
                wrapper.errCode = errCode
                wrapper.errMsg = errMsg
                // Drops any earlier bean so an error state is not mixed with old data.
                wrapper.homeBean = null
                dispatchHomeData()
            }
        }
    }

    private val wrapper: HomeDataWrapper by lazy { HomeDataWrapper(activity) }

    private fun dispatchHomeData(){
        LogUtil.log(tag, "start dispatch home data state")
        dispatchDataChange(wrapper)
    }

    private fun refreshContainer(){
        container.refreshBlock("home_data")
    }

    override fun onCreate(owner: LifecycleOwner) {
        // The observer is tied to the owner's lifecycle, so it is removed when the owner is
        // destroyed.
        dataHub.itemsLiveData.observe(owner) {
            (MicroContext.getService(AbsHomeCommonLogicService::class.java.name) as AbsHomeCommonLogicService?)?.dispatchEvent("home_refresh")
        }
    }

    override fun run(data: Bundle?) {
        // A null bundle or a missing action falls back to "load2"; any other unknown action does
        // nothing.
        when(data?.getString("action")?:"load2") {
            "update_cache" -> {
                LogUtil.log(tag, "update home data cache")
                dataHub.refreshData()
            }

            "load" -> {
                // Defaults to false both when the key is absent and when there is no bundle.
                val useCache = data?.getBoolean("useCache",false) ?: false
                LogUtil.log(tag, "start loading with cache:$useCache")
                useCase.requestHomeData(loadCallback, useCache)
            }

            "load2" -> {
                (MicroContext.getService(AbsFamilyService::class.java.name) as AbsFamilyService?)?.loadHomeList(loadCallback, false)
            }
        }

    }
}
