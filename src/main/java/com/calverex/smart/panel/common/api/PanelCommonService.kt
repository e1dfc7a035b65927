/*
 * Declares the panel-common micro service: abstract methods that look up and create add-ons for a
 * host Activity and environment, push environment properties and bind hosts. Callback interfaces
 * carry device policy, authorization, certification and guide objects to the panel. Getting a
 * single add-on is marked for any thread, while creating add-ons, setting properties and attaching
 * hosts are marked for the main thread.
 */
package com.calverex.smart.panel.common.api

import android.app.Activity
import android.os.Bundle
import androidx.annotation.AnyThread
import androidx.annotation.MainThread
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.panel.common.api.addon.AddOnEnv
import com.calverex.smart.panel.common.api.addon.AddOnEnvPropertyKey
import com.calverex.smart.panel.common.api.addon.PanelAddOn

/**
 * 面板公共能力，比如面板指南、设备策略授权
 * **/
abstract class PanelCommonService : MicroService() {

    /**
     * 管理面板的插件
     */
    @AnyThread
    abstract fun <T : PanelAddOn> getAddOn(host: Activity, addOnType: Class<T>): T?

    /**
     * 获取果指定环境可用的插件，并与特定的 Activity 关联在一起
     */
    @MainThread
    abstract fun getAddOns(
        host: Activity,
        env: AddOnEnv,
        arguments: Bundle,
        addOnRootViewId: Int
    ): List<PanelAddOn?>?

    /**
     * 给指定的 Activity 设置环境属性
     */
    @MainThread
    abstract fun setEnvProperty(host: Any, @AddOnEnvPropertyKey key: String, value: Any)

    /**
     * 绑定插件宿主
     */
    @MainThread
    abstract fun attachHost(host: Activity)

    /**
     * 安全授权回调
     */
    interface PanelPolicyTipCallback {
        // The three need-flags are nullable Booleans, so handlers must treat null apart from
        // false; policyAuthorize may also be null.
        @MainThread
        fun onPolicyTip(
            devId: String,
            productId: String,
            isNeedAuthorize: Boolean?,
            isNeedCertification: Boolean?,
            isNeedGuide: Boolean?,
            policyAuthorize: PanelPolicyAuthorize?
        )
    }

    /**
     * 面板指南回调
     */
    interface PanelGuideCallback {
        /**
         * guide is nullable, so a handler may get nothing to call showGuide on.
         */
        @MainThread
        fun onGuideReady(devId: String, productId: String, guide: PanelGuider?)
    }

    /**
     * 设备授权相关
     */
    interface PanelPolicyAuthorize {
        @MainThread
        fun showPolicy(host: Activity)

        @MainThread
        fun showAuthorize(devId: String, productId: String, callback: PanelGuideSupport)

        @MainThread
        fun showCertification(host: Activity)
    }

    interface PanelGuider {
        @MainThread
        fun showGuide(target: Activity): Boolean
    }

    //判断是否需要显示面板指南回调
    interface AuthorizeCallback {
        fun onNeedCheckGuide()
    }

    /**
     * Takes a PanelGuideSupport, the same type showAuthorize reports back to, so one host object
     * can receive guide, policy and certification objects.
     */
    abstract fun bindPanelHost(support: PanelGuideSupport)
}
