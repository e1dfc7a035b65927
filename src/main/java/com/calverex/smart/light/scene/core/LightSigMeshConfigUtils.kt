/*
 * Tracks whether local Mesh configuration without a gateway is on, combining a server-stored user
 * property named SigMeshNoGatewayOpen with a pack setting. fetchLightProperty copies the server
 * value into the memory flag and preferences. Event bus events reach onEvent, which calls
 * saveLightProperty; that method writes the new value to the server and mirrors it locally only
 * after the server confirms it. isLocalMeshEnabled is true only when the memory flag and the pack
 * setting are both true, and clearState resets the flag, removes the preference and unregisters
 * from the event bus.
 */
package com.calverex.smart.light.scene.core

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.light.scene.core.bean.LightPropertyBean
import com.calverex.smart.light.scene.core.bean.LightPropertyInfoBean
import com.calverex.smart.light.scene.core.business.LightPropertyBusiness
import com.calverex.smart.personal_menu_config_api.event.LightSigMeshEventModel
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.thingpackconfig.PackConfig
import java.util.concurrent.atomic.AtomicBoolean

/**
 * @Desc 本地Mesh 离线配网开关开启或关闭的工具类
 */
object LightSigMeshConfigUtils {

    /**
     * Preference key for the mirrored flag; the pack setting is read under the same text but from
     * a separate store.
     */
    const val IS_SUPPORT_LOCAL_MESH_SP = "is_support_local_mesh"
    private const val TAG = "LightSigMeshConfigUtils"
    private var localMeshSupported = false
    /**
     * Allows one save at a time; a toggle that arrives while a save is pending is dropped, not
     * queued.
     */
    private val requestInFlight = AtomicBoolean(false)

    private val lightPropertyBusiness: LightPropertyBusiness by lazy { LightPropertyBusiness() }

    /**
     * Runs once, on first access to the object, so events are only received after something has
     * touched it.
     */
    init {
        // 注册event bus通道的消息接收
        ThingSdk.getEventBus().register(this)
    }

    /**
     * @desc 发送请求操作
     */
    private fun saveLightProperty(isOpen: Boolean) {
        val uid = ThingHomeSdk.getUserInstance().user?.uid
        // When a save is already pending, this call returns without sending anything.
        if (requestInFlight.compareAndSet(false, true)) {
            val jsonArray = JSONArray()
            jsonArray.add(LightPropertyInfoBean("SigMeshNoGatewayOpen", isOpen.toString()))
            lightPropertyBusiness.saveLightProperty(uid, 10, jsonArray.toJSONString(), object :
                Business.ResultListener<Boolean> {
                override fun onFailure(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
                    // Frees the guard so a later toggle can retry; the flag and preference keep
                    // their earlier values.
                    requestInFlight.set(false)
                    L.e(TAG, "saveLightProperty error code:" + bizResponse?.errorCode + ", error msg:" + bizResponse?.errorMsg)
                }

                override fun onSuccess(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
                    L.i(TAG, "saveLightProperty onSuccess:$bizResult")
                    // Only a non-null true result updates state; false or null changes nothing but
                    // still frees the guard below.
                    bizResult?.apply { 
                        if (bizResult) {
                            setLocalMeshSupported(isOpen)
                            PreferencesUtil.set(IS_SUPPORT_LOCAL_MESH_SP, isOpen)
                        }
                    }
                    requestInFlight.set(false)
                }

            })
        }
    }

    /**
     * @desc 内存清理销毁
     */
    fun clearState() {
        L.i(TAG, "clear")
        localMeshSupported = false
        PreferencesUtil.remove(IS_SUPPORT_LOCAL_MESH_SP)
        // Since init never runs again, nothing shown registers the object again after this.
        ThingSdk.getEventBus().unregister(this)
    }

    /**
     * 获取是否支持本地Mesh 离线配网
     */
    fun fetchLightProperty() {
        val uid = ThingHomeSdk.getUserInstance().user?.uid
        lightPropertyBusiness.getLightProperty(uid, 10, "SigMeshNoGatewayOpen", object : Business.ResultListener<ArrayList<LightPropertyBean>> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: ArrayList<LightPropertyBean>?, apiName: String?) {
                L.e(TAG, "getLightProperty error code:" + bizResponse?.errorCode + ", error msg:" + bizResponse?.errorMsg)
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: ArrayList<LightPropertyBean>?, apiName: String?) {
                L.i(TAG, "getLightProperty onSuccess===>>" + JSON.toJSONString(bizResult))
                // Uses the first entry with the matching code; a null list or no match leaves all
                // state unchanged.
                val lightPropertyBean = bizResult?.firstOrNull { it?.code == "SigMeshNoGatewayOpen" }
                lightPropertyBean?.apply {
                    // Only the exact text "true" enables it; any other value, null included, gives
                    // false.
                    val isSupport = TextUtils.equals(value, "true")
                    setLocalMeshSupported(isSupport)
                    PreferencesUtil.set(IS_SUPPORT_LOCAL_MESH_SP, getLocalMeshSupported())
                }
            }
        })
    }

    /**
     * 本地是否支持此功能
     */
    fun isLocalMeshEnabled() = localMeshSupported && isLocalMeshConfigured()

    /**
     * Raw flag without the pack check that isLocalMeshEnabled adds.
     */
    fun getLocalMeshSupported() = localMeshSupported

    /**
     * @desc 是否配置支持了离线Mesh
     */
    private fun isLocalMeshConfigured(): Boolean {
        // Any exception while reading the pack is treated as not configured.
        return try {
            PackConfig.getBoolean("is_support_local_mesh", false)
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Only forces the flag off; when the pack enables the feature the flag keeps whatever was last
     * set.
     */
    fun checkLocalMeshSupport() {
        if (!isLocalMeshConfigured()) {
            L.e(TAG, "is_support_local_mesh ===> false")
            localMeshSupported = false
            PreferencesUtil.set(IS_SUPPORT_LOCAL_MESH_SP, false)
            return
        }
        L.i(TAG, "is_support_local_mesh ===> true")
    }

    /**
     * Changes memory only; callers write the preference themselves.
     */
    fun setLocalMeshSupported(localMeshSupported: Boolean) {
        this.localMeshSupported = localMeshSupported
    }

    /**
     * 接收event bus消息通道，更新SP值
     */
    fun onEvent(model: LightSigMeshEventModel) {
        L.i(TAG, "onEvent isOpen:${model.isOpen()}")
        // Goes through the in-flight guard, so rapid toggles may be lost.
        saveLightProperty(model.isOpen())
    }
}
