/*
 * Keeps a name-to-class registry of component implementations and, on getContainer, builds an
 * instance by reflection only when the template number selects a multi-template build.
 * registerComponent must be called before getContainer for that component. Special native rules
 * live in a lazily created copy-on-write list that the inherited rule-matching code iterates.
 * Config loading and feature lookup are delegated to ComponentConfigLoader and UIConfigUtil.
 */
package com.calverex.smart.uibizcomponents.external

import android.content.Context

import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.api.logger.LogUtil
import com.calverex.smart.thingmodule_annotation.ThingService
import com.calverex.smart.uibizcomponents.ComponentConfigLoader
import com.calverex.smart.uibizcomponents.bean.FeatureBaseBean
import com.calverex.smart.uibizcomponents.utils.TemplateUtils
import com.calverex.smart.uibizcomponents.utils.UIConfigUtil

import java.util.concurrent.CopyOnWriteArrayList

@ThingService
class UiBizServiceImpl : AbsUiBizCmpService() {

    /**
     * Insertion order is kept, and registering the same name again replaces the earlier class.
     */
    private val componentClasses = linkedMapOf<String, Class<*>>()

    /**
     * Copy-on-write lets iteration work on a snapshot while rules are added.
     */
    override val rules: MutableList<SpecialNativeRule> by lazy { CopyOnWriteArrayList<SpecialNativeRule>() }


    override fun loadComponentConfig(customConfig: Map<String, String>?): Map<String, String>? {
        return if (customConfig != null) {
            ComponentConfigLoader.load(customConfig)
        } else {
            null
        }
    }

    override fun <T : FeatureBaseBean> getFeature(
        context: Context,
        componentName: String,
        featureClz: Class<T>
    ): T? {
            return UIConfigUtil.getFeatureConfig<T>(componentName, featureClz);
    }

    override fun <T> getContainer(
        context: Context,
        componentName: String,
        interfaceClz: Class<T>
    ): T? {
        val templateNo: Int? = TemplateUtils.getTemplateNo(context, componentName)
        //check the component has special builds outside
        val hitRule = isSpecialNative(componentName, templateNo)
        // Takes the reflective path when the template is known, is neither 1 nor 6, and no rule
        // matched, or when the debug preference forces it. For example, template 2 with no rule
        // goes ahead, while template 1 or null returns null unless forced.
        if (templateNo != null && templateNo != 1 && templateNo != 6 && !hitRule
            || ThingSecurityPreferenceGlobalUtil.getBoolean("ui_config_debug_force_template")
        ) {
            val componentClz = componentClasses[componentName]
            if (componentClz == null) {
                LogUtil.warn(
                    "UiBizServiceImpl",
                    "Can't find $componentName corresponding class info. Are you forgot to register the class info of $componentName?"
                )
            }
            if (componentClz != null) {
                if (interfaceClz.isAssignableFrom(componentClz)) {
                    // Requires a public constructor taking only Context. Otherwise getConstructor
                    // throws, and nothing here catches it.
                    val constructor = componentClz.getConstructor(Context::class.java)
                    val container = constructor.newInstance(context)
                    if (interfaceClz.isInstance(container)) {
                        LogUtil.info(
                            "UiBizServiceImpl",
                            "$componentName use multi-template impl."
                        )
                        return interfaceClz.cast(container)
                    }
                } else {
                    LogUtil.error(
                        "UiBizServiceImpl",
                        componentClz.name + " must implement " + interfaceClz.name + "."
                    )
                }
            }
            // Null covers both an unregistered name and a class that does not implement the
            // requested interface.
            return null
        }
        return null
    }


    override fun registerComponent(
        componentN: String,
        componentClz: Class<*>
    ) {
        componentClasses[componentN] = componentClz
    }

    companion object {
    }
}
