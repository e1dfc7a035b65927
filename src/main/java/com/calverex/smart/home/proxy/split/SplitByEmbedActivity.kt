/*
 * Splits the screen between the home activity and chosen target activities using Jetpack
 * WindowManager activity embedding. One SplitPairRule is built from a growing set of pair filters,
 * each pairing the home component with one target, and is registered through RuleController. When
 * a launch targets a component that is neither paired nor excluded, the set grows and the rule is
 * rebuilt and registered again. A SplitDivider draws the pane line, and destroy unregisters the
 * current rule and tears the divider down.
 */
package com.calverex.smart.home.proxy.split

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.window.embedding.EmbeddingAspectRatio
import androidx.window.embedding.RuleController
import androidx.window.embedding.SplitAttributes
import androidx.window.embedding.SplitPairFilter
import androidx.window.embedding.SplitPairRule
import androidx.window.embedding.SplitRule
import androidx.window.layout.WindowMetricsCalculator
import com.calverex.basic.split.SplitRuleContainer
import com.calverex.basic.split.ThingSplitController
import com.calverex.smart.api.MicroContext

/**
 * 使用嵌入式SplitByEmbedActivity方式分屏
 *
 */
class SplitByEmbedActivity(activity: FragmentActivity, private val ratio: Float) : SplitRuleContainer {

    //横屏时候屏幕宽高比
    private val landmoderatio: Float =  getMaxAspectRatioRatio(activity);

    /**
     * Primary side of every pair filter: the concrete class of the activity passed in, so the home
     * activity stays on the primary pane.
     */
    private val main: ComponentName = ComponentName(MicroContext.getApplication(), activity.javaClass.name)

    private val pairsLazy = lazy {
        hashSetOf(
            component("com.calverex.smart.panel.base.activity.ThingRCTSmartPanelActivity"),
            component("com.zenlanex.smart.gzlminiapp.core.view.GZLActivity"),
            component("com.zenlanex.smart.gzlminiapp.core.view.GZLLoadingActivity"),
            component("com.calverex.smart.jsbridge.base.webview.WebViewActivity"),
            component("com.calverex.smart.activator.search.result.ui.SearchResultActivity"),
        )
    }

    /**
     * Mutable set; addRule adds to it and buildRule reads it whole, so a rebuilt rule covers every
     * target paired so far.
     */
    private val pairs: HashSet<SplitPairFilter> by pairsLazy

    private val splitDivider:SplitDivider;

    /**
     * Built during construction, so pairsLazy and landmoderatio must be declared above this line;
     * the init block below then registers it.
     */
    private var lastRule = buildRule()

    init {
        create()
        splitDivider = SplitDivider(activity);
    }

    private val excludesLazy = lazy {
        arrayListOf(
            "com.calverex.smart.activator.device.discover.activity.ThingDeviceDiscoverActivity",
            "com.calverex.smart.speech.activity.AssisantMainActivity",
            "com.calverex.smart.scankit.qrcode.activity.CaptureActivity",
            "com.calverex.smart.mlkit.qrcode.activity.CaptureActivity",
            "com.calverex.smart.personal_gesture_password.activity.GesturePasswordActivity",
        )
    }

    private val excludes: ArrayList<String> by excludesLazy

    private val excludePrefixLazy = lazy {
        arrayListOf(
            "com.calverex.smart.ipc",
            "com.calverex.smart.camera",
        )
    }

    private val excludePrefix: ArrayList<String> by excludePrefixLazy

    /**
     * lastRule is reassigned before create, so the rule just built from the enlarged set is the
     * one registered and later removed by destroy.
     */
    private fun addRule(name: String) {
        pairs.add(component(name))
        lastRule = buildRule()
        create()
    }

    private fun component(name: String) = SplitPairFilter(main, ComponentName(MicroContext.getApplication(), name), null)

    private fun buildRule(): SplitPairRule {
        val attributes = SplitAttributes.Builder()
            .setSplitType(SplitAttributes.SplitType.ratio(1 - ratio))
            .setLayoutDirection(SplitAttributes.LayoutDirection.e)
            .build()
        // The primary home pane takes 1 - ratio of the width, so a ratio of 0.4 gives a 0.6 split.
        return SplitPairRule.Builder(pairs)
            .setTag(tag)
            .setDefaultSplitAttributes(attributes)
            .h(500)
            .g(EmbeddingAspectRatio.ratio(landmoderatio))
            .f(EmbeddingAspectRatio.ratio(landmoderatio))
            .d(SplitRule.FinishBehavior.d)
            .e(SplitRule.FinishBehavior.e)
            .setClearTop(false)
            .build()
    }

    fun create() {
        RuleController.getInstance(MicroContext.getApplication()).a(lastRule)
    }

    override fun destroy() {
        RuleController.getInstance(MicroContext.getApplication()).b(lastRule)
        splitDivider.destroy();
    }

    private fun prefixIn(className: String, list: List<String>): Boolean {
        for (item in list) {
            if (className.startsWith(item)) return true
        }
        return false
    }
    /**
     * 获取屏幕比例，横屏模式下比例大小
     */
    private fun getMaxAspectRatioRatio(activity: Activity): Float {
        val metrics = WindowMetricsCalculator.getOrCreate().a(activity)

        val windowBounds: Rect = metrics.a()
        // width is the shorter side. With useWindowAspectRatio on and a 2000x1200 window, the
        // result is 2000 / (1200 / 2) = 3.33; otherwise a fixed constant is used.
        val width = windowBounds.width().coerceAtMost(windowBounds.height());
        return if(ThingSplitController.useWindowAspectRatio()){
            windowBounds.width().coerceAtLeast(windowBounds.height())*1.0f / (width * 1.0f/2)
        }else{
            1.7777778f
        }
    }

    /**
     * Filters launches first by exact class name, then by package prefix; an intent with no
     * component is skipped. Returns false on every path, so its only effect is widening the split
     * rule.
     */
    override fun interceptStartActivity(it: Intent, requestCode: Int, options: Bundle?): Boolean {
        it.component?.let {
            if (excludes.contains(it.className)) {
                return false
            }
            if (prefixIn(it.className, excludePrefix)) {
                return false
            }
            // A component already matched by some filter's b() is not added again, so repeat
            // launches do not rebuild the rule.
            if (!pairs.map { it.b() }.contains(it)) {
                //新增一条规则，将目标页面和历史页面同一组规则的新页面做分屏处理
                addRule(it.className)
            }
        }
        return false
    }
}
