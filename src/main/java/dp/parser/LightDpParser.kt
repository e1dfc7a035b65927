/*
 * Wraps a string DP that carries an HSV colour, with version2 choosing between two encodings. New
 * data uses a maximum of 1000 and needs at least 12 characters; old data uses 255 and needs at
 * least 14. ColorHsvUtil does the parsing and formatting. When the function schema has a strategy
 * value, a colour is written through that template and spread over related DP ids; otherwise it is
 * sent under this DP's own id.
 */
package dp.parser

import com.alibaba.fastjson.JSON
import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.android.device.bean.StringSchemaBean
import com.calverex.smart.dp.parser.api.ILightDp
import com.calverex.smart.sdk.bean.ProductStandardConfig.FunctionSchemaBean
import dp.util.ColorHsvUtil
import org.json.JSONObject

/**
 * 灯光类型的DP
 */
class LightDpParser(
    dpId: String,
    value: String,
    name: String,
    showType: String,
    schema: SchemaBean,
    funcSchema: FunctionSchemaBean,
    private val version2: Boolean,
) : BaseDpParser<String>(dpId, value, name, "string", showType, schema, funcSchema), ILightDp {

    private val funcSchema2: FunctionSchemaBean = funcSchema
    private val maxLen: Int

    init {
        val stringSchema = JSON.parseObject(schema.property, StringSchemaBean::class.java)
        maxLen = stringSchema?.maxlen ?: 0
    }

    override fun getQuickOpText(): String = ""

    override fun a(t: String): String {
        val colorValue = t
        val strategyValue = funcSchema2.strategyValue
        return if (!strategyValue.isNullOrEmpty()) {
            val result = JSONObject()
            // Every "$" in the template is replaced by the colour string, and the result must be
            // valid JSON or the JSONObject constructor throws.
            val jsonStr = strategyValue.replace("\$", colorValue)
            val jsonObject = JSONObject(jsonStr)
            // Each relation entry maps a template key to a target DP id. Entries whose key is
            // absent from the template, or whose id is null, are skipped, so the result may be {}.
            for ((key, value) in funcSchema2.relationDpIdMaps) {
                val keyStr = key as String
                val dpId = value
                val dpValue = jsonObject.opt(keyStr)
                if (dpId != null && dpValue != null) {
                    result.putOpt(dpId.toString(), dpValue)
                }
            }
            result.toString()
        } else {
            val json = JSONObject()
            json.put(dpId, colorValue)
            json.toString()
        }
    }

    /**
     * colorHSV 最大值
     */
    override val colorMax: IntArray
        get() = if (isNewColorData()) intArrayOf(1000, 1000) else intArrayOf(255, 255)

    /**
     * colorHSV 最小值
     */
    override val colorMin: IntArray
        get() = if (isNewColorData()) intArrayOf(0, 10) else intArrayOf(0, 27)

    override val colorCurrent: FloatArray
        get() = if (isNewColorData()) {
            // Shorter strings fall back to the default below instead of being parsed.
            if (value.isNotEmpty() && value.length >= 12) {
                ColorHsvUtil.parseHsvV2(value)
            } else {
                // This default uses the new format's maximum of 1000.
                floatArrayOf(0f, 1000f, 1000f)
            }
        } else {
            if (value.isNotEmpty() && value.length >= 14) {
                ColorHsvUtil.parseHsv(value)
            } else {
                floatArrayOf(0f, 255f, 255f)
            }
        }

    override fun getStringColorHSV(hsvPoint: FloatArray, hsvValue: IntArray): String {
        return if (isNewColorData()) {
            // The new format is built from hsvValue alone; hsvPoint is used only for old data.
            ColorHsvUtil.toHsvStringV2(hsvValue)
        } else {
            ColorHsvUtil.toHsvString(hsvPoint, hsvValue)
        }
    }

    override val displayStatus: String
        get() = ""

    override fun getDisplayText(dpValue: Any): String = ""

    /**
     * 是否使用新版颜色数据协议
     */
    override fun isNewColorData(): Boolean = version2
}
