/*
 * Keeps a cache of per-device data point display rules, keyed by "id_capability", that is lazily
 * loaded from preferences and saved back as JSON after each successful server response.
 * requestCapabilities turns data point codes into a comma-separated capability list and asks
 * DpBusiness for it. The shared listener then replaces cached rules and notifies registered
 * callbacks, first per rule and then once per biz id. createRule builds a local color temperature
 * rule from the device parser schema only when no cached rule exists, and returns it without
 * caching it.
 */
package com.calverex.smart.dp.extended

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.device.bean.ValueSchemaBean
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.dp.extended.bean.DpCapability
import com.calverex.smart.dp.extended.bean.DpCapabilityEx
import com.calverex.smart.dp.extended.bean.DpKeyPoint
import com.calverex.smart.dp.extended.bean.DpTranslateRule
import com.calverex.smart.dp.extended.business.DpBusiness
import com.calverex.smart.dp.extended.ext.isBrightDp
import com.calverex.smart.dp.extended.ext.isColorTempDp
import com.calverex.smart.dp.extended.ext.isStrategySupported
import com.calverex.smart.dp.extended.ext.isTempDp
import com.calverex.smart.dp.extended.ext.logDebug
import com.calverex.smart.interior.api.IAppDpParserPlugin
import com.calverex.smart.thingmodule_annotation.ThingService
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

@ThingService
class ExtendedDpServiceImpl : AbsExtendedDpService() {

    companion object {

    }

    /**
     * Copy-on-write list, so callbacks can be added or removed while a response is being delivered
     * to them.
     */
    private val observers by lazy {
        CopyOnWriteArrayList<RuleChangeCallback>()
    }

    /**
     * The first access reads the persisted JSON, so cached rules exist before any request
     * completes.
     */
    private val map by lazy {
        ConcurrentHashMap<String, DpTranslateRule>().also {
            ensureMap(it)
        }
    }

    private val business by lazy {
        DpBusiness()
    }

    private fun ensureMap(cache: ConcurrentHashMap<String, DpTranslateRule>) {
        val json = PreferencesUtil.getString("_ExtendedDpInfo_")
        // No stored string (none yet, or empty) means nothing was saved yet and the cache starts empty.
        if (!json.isNullOrEmpty()) {
            val parseObject: ConcurrentHashMap<String, DpTranslateRule> =
                JSON.parseObject(json, object : TypeReference<ConcurrentHashMap<String, DpTranslateRule>>() {})
            cache.putAll(parseObject)
        }
    }


    /**
     * A callback that is already registered is not added again, so it gets one notification per
     * event.
     */
    override fun addCallback(callback: RuleChangeCallback) {
        if (!observers.contains(callback)) {
            observers.add(callback)
        }
    }

    /**
     * Returns the map's live values view, so later updates from responses show through it.
     */
    override fun getRules(): Collection<DpTranslateRule> {
        return map.values
    }

    override fun createRule(
        id: String, dpCode: String, dpValmin: Int, dpValmax: Int
    ): DpTranslateRule? {
        // Returns null at once when a rule is already cached for this capability or the code is
        // not a color temperature point.
        if (getRule(id, dpCode) == null && dpCode.isColorTempDp()) {
            val service = PluginManager.service(IAppDpParserPlugin::class.java)
            if (service?.getParser(id) == null) return null
            // Looks in the list returned by a() first and falls back to getDpParserList(),
            // matching on the schema code.
            val parser = service?.getParser(id)?.a()?.firstOrNull {
                it.schema.code == dpCode
            } ?: service?.getParser(id)?.getDpParserList()?.firstOrNull {
                it.schema.code == dpCode
            }
            parser?.let { dpParser ->
                val parseObject =
                    JSON.parseObject(dpParser.schema.property, ValueSchemaBean::class.java)
                val displayType = dpParser.getDpShowType()
                val colorTempStrategy = dpParser.getFunctionSchema()
                // No rule is built when isStrategySupported is false for the schema's strategy
                // code.
                if (!colorTempStrategy?.strategyCode.isStrategySupported()) {
                    return null
                }
                // Only the percent and percent1 display types produce a rule; any other type
                // reaches the final return null.
                if ("percent" == displayType || "percent1" == displayType) {
                    // A non-positive argument falls back to the schema bound, e.g. dpValmin 0 with
                    // a schema min of 2000 gives min 2000.
                    val min = if (dpValmin > 0) dpValmin else parseObject.min
                    val max = if (dpValmax > 0) dpValmax else parseObject.max
                    if (min == 0 || max == 0) return null
                    // The suffix separates the two display types, giving ids such as
                    // "abc_mattertemp" and "abc_mattertemp1".
                    val suffix = if ("percent1" == displayType) "1" else ""
                    return DpTranslateRule().apply {
                        this.originId = id
                        this.capability = "mattertemp$suffix"
                        this.keyPoints = arrayListOf()
                        this.id = "${id}_$capability"
                        this.keyPoints.add(DpKeyPoint().apply {
                            originalValue = min
                            // Display value is 1,000,000 divided by the raw value, so a raw 2000
                            // shows as 500; a min or max of 0 returns null before this point
                            // instead of building a rule.
                            displayValue = 1_000_000 / min
                            unit = "%"
                        })
                        this.keyPoints.add(DpKeyPoint().apply {
                            originalValue = max
                            // Integer division truncates, e.g. max 6500 gives 1,000,000 / 6500 =
                            // 153.
                            displayValue = 1_000_000 / max
                            unit = "%"
                        })
                    }
                }
            }
        }
        return null
    }

    /**
     * The key matches the "id_capability" form stored by the listener; a code with no known
     * capability yields null.
     */
    override fun getRule(id: String, dpCode: String): DpTranslateRule? {
        val capability = DpCapability.getCapability(dpCode)
        return capability?.let {
            map["${id}_${capability}"]
        }
    }

    override fun requestCapabilities(
        dps: ArrayList<String>, bizId: String, bizType: String, relationId: Long
    ) {
        //按位记录需要请求的能力，位值与下方能力名称一一对应
        var capabilityValue = 0
        // The checks run in order (temp, then bright, then color temp), so each code sets at most
        // one bit; a temp code plus a color temp code give 2 | 4 = 6.
        dps.forEach {
            if (it.isTempDp()) {
                capabilityValue = capabilityValue or 2
            } else if (it.isBrightDp()) {
                capabilityValue = capabilityValue or 1
            } else if (it.isColorTempDp()) {
                capabilityValue = capabilityValue or 4
            }
        }
        val capabilityBuild = StringBuilder()
        val capabilities =
            arrayOf("temp_value", "bright_value", "color_temp_control")
        val capabilityValues =
            arrayOf(
                2,
                1,
                4
            )
        // Capability names are appended in array order, so mask 6 builds
        // "temp_value,color_temp_control," before the trailing comma is dropped.
        for (i in capabilityValues.indices) {
            if ((capabilityValue and capabilityValues[i]) == capabilityValues[i]) {
                capabilityBuild.append(capabilities[i])
                capabilityBuild.append(",")
            }
        }
        // Nothing is requested when no code matched any capability.
        if (capabilityBuild.isNotEmpty()) {
            "start request".logDebug()
            business.fetchCapabilities(
                relationId,
                bizId,
                bizType,
                capabilityBuild.substring(0, capabilityBuild.length - 1),
                listener
            )
        }
    }

    /**
     * One listener serves every request, and responses are told apart only by their bizId.
     */
    private val listener by lazy {
        object : Business.ResultListener<DpCapabilityEx> {
            override fun onSuccess(
                bizResponse: BusinessResponse?, bizResult: DpCapabilityEx, apiName: String?
            ) {
                "onSuccess:${bizResult.bizId}::${bizResult.vasInfo?.size}".logDebug()
                if (bizResult.vasInfo.isNullOrEmpty()) {
                    //未返回能力集时移除所有能力的规则
                    DpCapabilityEx.createAll().forEach {
                        // Every known capability is cleared for this biz id, and observers get a
                        // null new rule plus the removed rule, which is null if none was cached.
                        val id = it.getId(bizResult.bizId)
                        val oldRule = map.remove(id)
                        observers.forEach { observer ->
                            observer.onRuleChanged(bizResult.bizId, null, oldRule)
                        }
                    }
                } else {
                    //更新dp能力集
                    bizResult.vasInfo?.forEach {
                        val id = it.getId(bizResult.bizId)
                        // A disabled ability gives a null rule, so its old entry is removed and
                        // not replaced.
                        val rule = if (it.isAbilityEnabled) it.getRule(bizResult.bizId, id) else null
                        val oldRule = map.remove(id)
                        rule?.let {
                            map[id] = rule
                        }
                        observers.forEach { observer ->
                            observer.onRuleChanged(bizResult.bizId, rule, oldRule)
                        }
                    }
                }

                //存储dp-info
                PreferencesUtil.set("_ExtendedDpInfo_", JSON.toJSONString(map))
                // Fires once per response, after all per-rule events and after the cache is saved.
                observers.forEach { observer ->
                    observer.onRulesUpdated(bizResult.bizId)
                }
            }

            /**
             * A failure only logs; cached rules and callbacks are left untouched.
             */
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: DpCapabilityEx?, apiName: String?) {
                "onFailure:${bizResponse?.errorMsg}".logDebug()
            }
        }
    }

    /**
     * Removing a callback that was never registered has no effect.
     */
    override fun removeCallback(callback: RuleChangeCallback) {
        observers.remove(callback)
    }
}
