/*
 * Fetches homepage configuration and data-point conversion formulas each time the block runs, and
 * reports the CPU bitness as a stat event outside the international region. A successful config
 * result is written to StorageHelper and secure preferences, the custom panel service is asked to
 * refresh its common config, and only then is "config" attached to the container. Formulas follow
 * a cache-then-network path: a cached JSON file is applied on an IO thread, while the server list
 * is applied on arrival and written back to that same file for the next run. onDestroy cancels the
 * shared ConfigBusiness unless it is already cancelled.
 */
package com.calverex.smart.homepage.common.block.common

import android.os.Bundle
import android.os.Process
import androidx.lifecycle.LifecycleOwner
import com.alibaba.fastjson.JSON
import com.calverex.smart.android.base.database.StorageHelper
import com.calverex.smart.android.common.utils.MD5
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.api.MicroContext
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.base.utils.ThingPathUtils
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.bean.dp.DpTempFormula
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.homepage.api.BaseLogicBlock
import com.calverex.smart.homepage.api.LogicContainer
import com.calverex.smart.homepage.bean.ConfigBean
import com.calverex.smart.homepage.business.ConfigBusiness
import com.calverex.smart.homepage.utils.StatUtil
import com.calverex.smart.panel.custom.service.api.AbsCustomPanelService
import com.calverex.utilscore.config.ThingAppConfig
import com.calverex.utilscore.config.ThingRegionEnum
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import java.util.HashMap

class ConfigBlock(
    private val container: LogicContainer,
    owner: LifecycleOwner
) : BaseLogicBlock(owner, "config") {

    /**
     * Shared by both requests in run and by the cancel check in onDestroy.
     */
    private val business by lazy { ConfigBusiness() }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Teardown errors are only printed, so nothing thrown here escapes the lifecycle callback.
        runCatching {
            if (!business.isCanceled) {
                business.onDestroy()
            }
        }.onFailure { it.printStackTrace() }
    }

    override fun run(config: Bundle?) {
        business.requestConfig(object : Business.ResultListener<ConfigBean> {
            override fun onSuccess(
                businessResponse: BusinessResponse?,
                result: ConfigBean?,
                apiName: String?
            ) {
                // A null result, like onFailure below, stores nothing and never attaches "config"
                // to the container.
                result ?: return
                StorageHelper.setBooleanValue("ipc_switch", result.isIpcSwitch)
                StorageHelper.setIntValue("ipc_threshold", result.ipcThreshold)
                StorageHelper.setStringValue("auth_guide_category", result.authGuideCategory)
                StorageHelper.setStringValue("auth_guide_url", result.authGuideUrl)
                ThingSecurityPreferenceGlobalUtil.set("group_guide_url", result.deviceGroupGuideUrl)
                ThingSecurityPreferenceGlobalUtil.set(
                    "panel_common_config",
                    result.panelCommonConfig
                )
                // Called only after panel_common_config has been written above; keep this order
                // when adding keys.
                serviceOf(AbsCustomPanelService::class)?.updateCommonConfig()

                // Reached only on a non-null successful result, so the container learns that
                // config is ready only once the values are persisted.
                container.attachLogic("config")
            }

            override fun onFailure(
                businessResponse: BusinessResponse?,
                result: ConfigBean?,
                apiName: String?
            ) = Unit
        })
        // Apply the locally cached formulas before the server result arrives
        ThreadEnv.io().execute {
            // Same path the network callback writes to, so this reads whatever the last successful
            // formula request stored.
            val file = buildCacheFile()
            if (file.exists()) {
                runCatching {
                    FileReader(file).use {
                        val json = it.readText()
                        // A read or parse exception is printed and the cached formulas are
                        // skipped; a null parse result is also skipped.
                        JSON.parseArray(json, DpTempFormula::class.java)
                            ?.let { list -> applyDpFormulas(ArrayList(list)) }
                    }
                }.onFailure { it.printStackTrace() }
            }
        }
        business.requestDpFormulas(object : Business.ResultListener<ArrayList<DpTempFormula>> {
            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: ArrayList<DpTempFormula>?,
                apiName: String?
            ) {
                // The server list is applied directly, even if null, and then cached.
                applyDpFormulas(bizResult)
                ThreadEnv.io().execute {
                    val file = buildCacheFile()
                    // If the file is missing and cannot be created, the write is skipped and the
                    // old cache state stays.
                    if (!file.exists() && !file.createNewFile()) {
                        return@execute
                    }
                    FileWriter(file).use {
                        // Serialized as a JSON array so the cache read in run can load it back
                        // with parseArray.
                        it.write(JSON.toJSONString(bizResult))
                    }
                }
            }

            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: ArrayList<DpTempFormula>?,
                apiName: String?
            ) = Unit
        })
        // Runs on every call to run, independent of either request's outcome.
        reportCpuBitness()
    }

    /**
     * The name is the MD5 of a fixed string, so every run resolves to the same file in the disk
     * cache directory.
     */
    private fun buildCacheFile(): File {
        return File(
            ThingPathUtils.getDiskCacheDir(MicroContext.getApplication(), null),
            MD5.md5("homepage_dp_formula.json")
        )
    }

    /**
     * Any missing service, config or manager in the safe-call chain turns this into a no-op, and
     * exceptions are printed so neither the IO task nor the network callback fails.
     */
    private fun applyDpFormulas(dpFormulas: List<DpTempFormula>?) {
        try {
            serviceOf(AbsDeviceListService::class)?.getDeviceListConfig()?.getDpTranslatorManager()
                ?.updateFormulas(dpFormulas)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Any Exception from Process.is64Bit is reported as false.
     */
    private fun is64Bit() = try {
        Process.is64Bit()
    } catch (e: Exception) {
        false
    }

    private fun reportCpuBitness() {
        // Only the INTERNATION region is excluded; every other region reports.
        if (ThingAppConfig.getRegion() == ThingRegionEnum.INTERNATION) return
        val map = HashMap<String, String>()
        // Stored as "true" or "false" text, since the event map takes strings.
        map["is64bitCPU"] = is64Bit().toString()
        StatUtil.reportPageEvent("thing_f9e8alis5v9aqu3gu01dggow5ujj8e7t", map)
    }
}
