/*
 * Holds the AI assistant recommendation card that fastjson fills from the named JSON keys, and
 * tells the home card list whether an old copy and a new copy match. The greeting getter
 * substitutes an hour-based local string when the parsed value is null or empty, so every
 * comparison that reads greeting may see that text.
 */
package com.calverex.smart.ai.aiassistant.ui.data

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField
import com.calverex.smart.ai.aiassistant.R
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.home.adv.api.bean.HomeCardDataDiff
import java.io.Serializable
import java.util.Calendar

@Keep
data class AIRecommendData(
    @JSONField(name = "miniprogramId") var miniprogramId: String? = null,
    @JSONField(name = "recommendDesc") var recommendDesc: String? = null,
    @JSONField(name = "action") var action: List<RecommendAction>? = ArrayList(),
    //最多展示快捷卡片个数
    @JSONField(name = "quickCardNum") var quickCardNum: Long? = null,
    //是否推荐智能创建的建议
    @JSONField(name = "recommendSmartAction") var recommendSmartAction: Boolean? = null,
    //智能快捷灵感 开关
    @JSONField(name = "recommendSmartActionSwitch") var recommendSmartActionSwitch: Boolean? = null,
    @Deprecated(message = "use solutionCodeMap instead")
    @JSONField(name = "aiSolutionCode") var aiSolutionCode: String? = null,
    @JSONField(name = "solutionCodeMap") var solutionCodeMap: MutableMap<String, String>? = null,
    @JSONField(name = "limitText") var limitText: Int? = null,
    @JSONField(name = "homepageGreeting") var homepageGreeting: String? = null,
    @JSONField(name = "inspirationGuide") var inspirationGuide: String? = null
) : HomeCardDataDiff, Serializable {

    /**
     * This property is declared in the class body, so the data-class equals, hashCode and copy
     * ignore it; the getter never returns null.
     */
    @JSONField(name = "greeting")
    var greeting: String? = null
        get() {
            if (field.isNullOrEmpty()) {
                return localGreeting()
            }
            return field
        }

    private fun localGreeting(): String {
        // The hour comes from the default time zone and runs from 0 to 23. Example: at 10:30
        // currHour is 10, which falls in 9..11, so z0 is chosen; hours 22, 23 and 0 to 4 fall to
        // the else branch.
        val currHour: Int = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        val resId = when (currHour) {
            in 5..8 -> {
                R.string.y0
            }
            in 9..11 -> {
                R.string.z0
            }
            in 12..13 -> {
                R.string.A0
            }
            in 14..17 -> {
                R.string.B0
            }
            in 18..21 -> {
                R.string.C0
            }
            else -> {
                R.string.D0
            }
        }
        // The application from MicroContext must be available whenever there is no server
        // greeting.
        return MicroContext.getApplication().getString(resId)
    }

    override fun diff(newPayload: Any?): Any? {
        return null
    }

    override fun hasSameContent(newNotification: Any?): Boolean {
        if (newNotification is AIRecommendData) {
            // When neither object has a server greeting, this compares their hour-based fallbacks;
            // the action lists are compared element by element.
            val isSame = this.action == newNotification.action
                && this.homepageGreeting == newNotification.homepageGreeting
                && this.greeting == newNotification.greeting
            L.i("AI_LOG_REFRESH_AIRecommendData", "hasSameContent: $isSame")
            return isSame
        }

        return false
    }

    override fun isSameObject(newSourceData: Any?): Boolean {
        if (newSourceData is AIRecommendData) {
            // This compares only the constructor properties, so a different greeting alone never
            // makes this false.
            val isSame = this == newSourceData
            L.i("AI_LOG_REFRESH_AIRecommendData", "isSameObject: $isSame")
            return isSame
        }

        return false
    }
}
