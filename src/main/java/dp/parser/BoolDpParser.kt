/*
 * Wraps a boolean DP: it turns a value into a one-key JSON object under the DP id, and it looks up
 * on/off labels in the displays map with keys built from the schema code. Keys are lowercased with
 * Locale.ROOT, so the map must hold lowercase keys to match. The display lookups fall back to an
 * empty string.
 */
package dp.parser

import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.dp.parser.api.IBoolDp
import com.calverex.smart.sdk.bean.ProductStandardConfig.FunctionSchemaBean
import org.json.JSONObject
import java.util.Locale

/**
 * 布尔类型 DP 解析器
 * Bool 实现 a(), getQuickOpText(), getQuickOpText(Boolean) 带开关状态文本。
 */
class BoolDpParser(
    dpId: String,
    value: Boolean,
    name: String,
    showType: String,
    schema: SchemaBean,
    funcSchema: FunctionSchemaBean?,
    displays: Map<String, String>,
) : BaseDpParser<Boolean>(dpId, value, name, "bool", showType, schema, funcSchema), IBoolDp {

    private val displays: Map<String, String> = displays





    /**
     * Example: dpId "1" and t = true give {"1":true}.
     */
    override fun a(t: Boolean): String = toJson(t)

    override val displayStatus: String
        get() {
            val b = value as Boolean
            return displays["dp_${schema.code}_${if (b) "on" else "off"}"
                .lowercase(Locale.ROOT)] ?: ""
        }

    override fun getQuickOpText(): String {
        return displays["quickop_dp_${schema.code}_${if (value as Boolean) "on" else "off"}"
            .lowercase(Locale.ROOT)] ?: ""
    }

    /**
     * 获取json
     *
     * @param boolValue 值
     * @return json字符串
     */
    private fun toJson(boolValue: Boolean): String {
        val obj = JSONObject()
        obj.put(dpId, boolValue)
        return obj.toString()
    }

    /**
     * 根据任意 DP 值获取显示文本
     */
    override fun getDisplayText(dpValue: Any): String {
        // Any value whose string form is not "true", ignoring case, counts as off. For example, 1
        // or "yes" both select the _off label.
        val b = dpValue.toString().toBoolean()
        return displays["dp_${schema.code}_${if (b) "on" else "off"}"
            .lowercase(Locale.ROOT)] ?: ""
    }

    /**
     * 指定状态的文本，未配置时返回 key
     */
    override fun getQuickOpText(value: Boolean): String {
        // Unlike getQuickOpText(), a missing entry returns the lowercased key itself, so callers never get an
        // empty label.
        return displays["quickop_dp_${schema.code}_${if (value) "on" else "off"}"
            .lowercase(Locale.ROOT)] ?: "quickop_dp_${schema.code}_${if (value) "on" else "off"}"
            .lowercase(Locale.ROOT)
    }
}
