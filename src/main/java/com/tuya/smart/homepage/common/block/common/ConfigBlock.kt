/*
 * Fetches remote configuration each time a bundle is processed. It caches the returned fields in
 * storage and preferences, asks the custom panel service to refresh, and notifies the container
 * that "config" changed. Each pass also reports whether the CPU is 64-bit, except in the
 * international region. The lazily created request object is shared by the request and destroy
 * paths and is torn down on owner destruction unless already canceled.
 */
package com.tuya.smart.homepage.common.block.common

import android.os.Build
import android.os.Bundle
import android.os.Process

import androidx.lifecycle.LifecycleOwner

import com.calverex.smart.android.base.database.StorageHelper
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.tuya.smart.homepage.api.BaseLogicBlock
import com.tuya.smart.homepage.bean.ConfigBean
import com.calverex.smart.homepage.api.LogicContainer
import com.calverex.smart.panel.custom.service.api.AbsCustomPanelService

import java.util.HashMap

import unnamed.AppEnvironment
import unnamed.AppRegion
import unnamed.ConfigBusiness
import unnamed.PageEventReporter
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.api.MicroContext
class ConfigBlock(val container: LogicContainer, lifecycleOwner : LifecycleOwner) : BaseLogicBlock(lifecycleOwner, "config") {

    private val configRequest : ConfigBusiness by lazy { ConfigBusiness() }

    override fun onOwnerDestroy(owner: LifecycleOwner) {
        super.onOwnerDestroy(owner)
        // Teardown errors are printed and swallowed so destroy handling completes; touching the
        // lazy property here creates the request object even if processBundle never ran.
        try {
            if (!configRequest.isCanceled()) configRequest.onDestroy()
        } catch (e : Throwable) {
            e.printStackTrace()
        }
    }

    override fun processBundle(bundle: Bundle?) {
        configRequest.requestConfig(object : Business.ResultListener<ConfigBean>() {
            override fun onSuccess(response: BusinessResponse?, bean: ConfigBean?, message: String?) {
                // A null bean leaves every stored value and the container untouched.
                bean?: return
                StorageHelper.setBooleanValue("ipc_switch", bean.isIpcSwitch);
                StorageHelper.setIntValue("ipc_threshold", bean.ipcThreshold);
                StorageHelper.setStringValue("auth_guide_category", bean.authGuideCategory);
                StorageHelper.setStringValue("auth_guide_url", bean.authGuideUrl);
                PreferencesUtil.set("group_guide_url", bean.deviceGroupGuideUrl)
                PreferencesUtil.set("panel_common_config", bean.getPanelCommonConfig())

                (MicroContext.findService(AbsCustomPanelService::class.java.name) as AbsCustomPanelService?)?.refreshPanel()
                // The container is notified only after storage is written, so readers reacting to
                // "config" see the new values.
                container.notifyBlockUpdated("config")
            }

            // Failures are ignored and previously stored values stay in place.
            override fun onFailure(response: BusinessResponse?, bean: ConfigBean?, message: String?) {}

        })
        // Runs right after the request is issued, without waiting for its response.
        reportCpuInfo()
    }

    private fun isArm64Cpu(): Boolean {
        var is64Bit = false
        try {
            // API 23 and later ask the process directly. Older versions infer the answer from the
            // primary ABI name: any ABI containing "arm64" counts as 64-bit, and anything else,
            // including null or an exception, counts as not.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                is64Bit = Process.is64Bit()
            } else {
                var cpuAbi: String? = null
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (Build.SUPPORTED_ABIS.isNotEmpty()) {
                        cpuAbi = Build.SUPPORTED_ABIS[0]
                    }
                } else {
                    cpuAbi = Build.CPU_ABI
                }
                if (cpuAbi != null && cpuAbi.contains("arm64")) {
                    is64Bit = true
                }
            }
        } catch (e: Exception) {
            //ignore
        }
        return is64Bit
    }

    private fun reportCpuInfo() {
        // Returns early in the international region, so nothing is reported there.
        if (AppEnvironment.getRegion() === AppRegion.INTERNATION) return
        val bizData = HashMap<String, String>()
        bizData["is64bitCPU"] = isArm64Cpu().toString()
        PageEventReporter.reportEvent("ty_f9e8alis5v9aqu3gu01dggow5ujj8e7t", bizData)
    }
}
