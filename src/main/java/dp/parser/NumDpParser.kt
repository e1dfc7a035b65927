/*
 * Wraps an integer DP whose range, scale, step and unit come from the schema's property JSON,
 * which is parsed once at construction. Values are written as a one-key JSON object under the DP
 * id. They are shown as text by formatValue, which the current-value and any-value display paths
 * share. The unit label prefers the quickop displays entry, then the dp entry, then the schema
 * unit.
 */
package dp.parser

import com.alibaba.fastjson.JSON
import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.android.device.bean.ValueSchemaBean
import com.calverex.smart.dp.parser.api.INumDp
import com.calverex.smart.sdk.bean.ProductStandardConfig.FunctionSchemaBean
import com.calverex.scene.core.util.PercentUtils
import org.json.JSONObject
import java.util.Locale
import kotlin.math.pow

/**
 * 数值类型 DP 解析器
 */
class NumDpParser(
    dpId: String,
    value: Int,
    name: String,
    showType: String,
    schema: SchemaBean,
    funcSchema: FunctionSchemaBean?,
    displays: Map<String, String>,
) : BaseDpParser<Int>(dpId, value, name, "value", showType, schema, funcSchema), INumDp {

    /**
     * This is declared non-null, so a property that parses to null fails construction.
     */
    private val valueSchema: ValueSchemaBean =
        JSON.parseObject(schema.property, ValueSchemaBean::class.java)

    /**
     * 单位文本，优先使用多语言配置，其次使用 schema 中的单位
     */
    private val unitText: String = buildString {
        val unit = valueSchema.unit ?: ""
        append(
            displays["quickop_dp_${schema.code}_unit".lowercase(Locale.ROOT)]
                ?: displays["dp_${schema.code}_unit".lowercase(Locale.ROOT)]
                ?: unit
        )
    }

    override val max: Int get() = valueSchema.max
    override val min: Int get() = valueSchema.min
    override val scale: Int get() = valueSchema.scale
    override val step: Int get() = valueSchema.step
    override val unit: String get() = unitText
    override fun a(t: Int): String = toJson(value = t)

    override fun getQuickOpText(): String = formatValue(value as Int)

    private fun toJson(value: Int): String {
        val obj = JSONObject()
        obj.put(dpId, value)
        return obj.toString()
    }

    /**
     * 根据任意 DP 值获取显示文本
     */
    override fun getDisplayText(dpValue: Any): String {
        // Non-numeric input, such as "abc" or "1.5", fails toInt and yields an empty string.
        return try {
            formatValue(dpValue.toString().toInt())
        } catch (e: Exception) {
            ""
        }
    }

    override val displayStatus: String
        get() = formatValue(value as Int)

    private fun formatValue(curValue: Int): String {
        // The percent show types ignore scale and unit and map the value within min..max through
        // PercentUtils.
        return if ("percent" == getDpShowType()) {
            PercentUtils.toPercent(curValue, min, max).toString() + "%"
        } else if ("percent1" == getDpShowType()) {
            PercentUtils.toOneBasedPercent(curValue, min, max).toString() + "%"
        } else if (scale > 0) {
            // Example: scale 1, value 235 and unit "°C" give a divisor of 10^1 = 10 and the text
            // "23.5°C". The decimal separator follows the default locale.
            val l = 10.0.pow(scale.toDouble())
            String.format("%." + scale + "f", curValue / l) + unitText
        } else {
            curValue.toString() + unitText
        }
    }
}
