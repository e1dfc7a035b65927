/*
 * Wraps an enum DP whose allowed values come from the schema's property JSON, which is parsed once
 * at construction. The init block fills range and a parallel list of quick-op labels, one per
 * range entry and in the same order. Each label falls back to its lowercased key when the displays
 * map has no entry. The current value and any given value are then labelled by lookups keyed on
 * the schema code plus the value.
 */
package dp.parser

import com.alibaba.fastjson.JSON
import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.dp.parser.api.IEnumDp
import com.calverex.smart.dp.parser.bean.EnumSchemaExt
import com.calverex.smart.sdk.bean.ProductStandardConfig.FunctionSchemaBean
import org.json.JSONObject
import java.util.ArrayList
import java.util.Locale

/**
 * 枚举类型的DP
 */
class EnumDpParser(
    dpId: String,
    value: String,
    name: String,
    showType: String,
    schema: SchemaBean,
    funcSchema: FunctionSchemaBean?,
    displays: Map<String, String>,
) : BaseDpParser<String>(dpId, value, name, "enum", showType, schema, funcSchema), IEnumDp {

    private val displays: Map<String, String> = displays



    override val range: MutableList<String> = ArrayList()
    private val displayNames: MutableList<String> = ArrayList()

    init {
        val enumSchema = JSON.parseObject(schema.property, EnumSchemaExt::class.java)
        // If the property parses to null, range stays empty, and so does the label list.
        if (enumSchema != null) {
            range.addAll(enumSchema.range)
        }
        for (rang in range) {
            displayNames.add(displays["quickop_dp_${schema.code}_${rang}"
                .lowercase(Locale.ROOT)] ?: "quickop_dp_${schema.code}_${rang}"
                .lowercase(Locale.ROOT)
            )
        }
    }

    /** The dps JSON that sets this DP to the enum value [t]. */
    override fun a(t: String): String = JSONObject().put(dpId, t).toString()

    /**
     * 枚举名称列表
     */
    override fun getQuickOpTexts(): MutableList<String> = displayNames

    /**
     * 当前的枚举名称
     */
    override fun getQuickOpText(): String {
        // Example: code "mode" and value "Auto" look up quickop_dp_mode_auto. That key is returned
        // as it is when the map lacks it.
        return displays["quickop_dp_${schema.code}_${value as String}".lowercase(Locale.ROOT)]
            ?: "quickop_dp_${schema.code}_${value as String}".lowercase(Locale.ROOT)
    }

    override val displayStatus: String
        get() = displays["dp_${schema.code}_${value as String}"
            .lowercase(Locale.ROOT)] ?: ""

    /**
     * 根据任意 DP 值获取显示文本
     */
    override fun getDisplayText(dpValue: Any): String {
        return displays["dp_${schema.code}_${dpValue.toString()}"
            .lowercase(Locale.ROOT)] ?: ""
    }
}
