/*
 * On construction, loads cached standard light products into the device manager. On request, it
 * collects the distinct product ids of a home's devices and groups and asks the light SDK to fetch
 * their product data. Both jobs run in one MainScope, so their results arrive on the main thread,
 * and onDestroy cancels any work still pending. A successful fetch is reported to the presenter
 * through resultSuccess.
 */
package com.calverex.smart.light.scene.tab.model

import android.content.Context
import com.alibaba.fastjson.JSON
import com.calverex.sdk.device.LightThingDeviceManager
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.mvp.model.BaseModel
import com.calverex.smart.light.home.sdk.ThingLightSdk
import com.calverex.smart.light.scene.api.utils.LightSceneUtil
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.sdk.device.bean.LightStandardProduct
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LightSceneProductModel(context: Context, safeHandler: SafeHandler) :
    BaseModel(context, safeHandler) {
    /**
     * This scope belongs to the model and is cancelled in onDestroy; anything launched after that
     * does not run.
     */
    private val scope = MainScope()

    init {
        loadLightSceneCacheOnce()
    }

    override fun onDestroy() {
        scope.cancel()
    }

    private fun loadLightSceneCacheOnce() = scope.launch {
        L.i("LightSceneProductModel", ">>>>>>>>>> loadLightSceneCacheOnce")
        // Reading and parsing run on IO; if the key is missing or parsing throws, the result is
        // null and nothing is stored.
        val productList = withContext(Dispatchers.IO) {
            return@withContext try {
                PreferencesUtil.getString("light_product_ext")?.let {
                    return@let JSON.parseArray(it, LightStandardProduct::class.java)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return@withContext null
            }
        }
        // Each cached product is put into the singleton device manager back on the main thread.
        productList?.forEach {
            LightThingDeviceManager.getInstance().putStandardProduct(it)
        }
    }

    /**
     * gid selects the home; if no home bean is found or it yields no product ids, no SDK request
     * is made.
     */
    fun getLightProductList(gid: Long) = scope.launch {
        val productIdList = withContext(Dispatchers.Default) {
            val homeBean = LightSceneUtil.getHomeBean3(gid) ?: return@withContext null
            val deviceList: List<DeviceBean>? = homeBean.deviceList
            val groupBeans: List<GroupBean>? = homeBean.groupList
            val productIdList = mutableListOf<String>()
            if (!deviceList.isNullOrEmpty()) {
                deviceList.forEach {
                    val productBean = it.productBean
                    // Ids are kept in first-seen order without duplicates; for example, devices
                    // with products A, B, A give [A, B].
                    if (productBean != null && !productIdList.contains(productBean.id)) {
                        productIdList.add(productBean.id)
                    }
                }
            }
            if (!groupBeans.isNullOrEmpty()) {
                groupBeans.forEach {
                    // Group product ids join the same list, so an id shared with a device is not
                    // added twice.
                    if (it.productId != null && !productIdList.contains(it.productId)) {
                        productIdList.add(it.productId)
                    }
                }
            }
            return@withContext productIdList
        }
        if (!productIdList.isNullOrEmpty()) {
            ThingLightSdk.newDeviceDataCacheManager()?.getLightProductList(productIdList, object :
                IThingDataCallback<List<LightStandardProduct?>?> {
                override fun onSuccess(data: List<LightStandardProduct?>?) {
                    // Result code 1235 tells the presenter the product list was loaded
                    resultSuccess(1235, true)
                }

                override fun onError(errorCode: String, errorMessage: String) {
                    ("getLightProductList onError " + errorMessage).let {

                    }
                }
            })
        }
    }

    companion object
}
