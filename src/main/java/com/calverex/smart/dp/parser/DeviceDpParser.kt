package com.calverex.smart.dp.parser

import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.dp.parser.api.IDeviceDpParser
import com.calverex.smart.dp.parser.api.IDpParser
import dp.parser.BoolDpParser
import dp.parser.EnumDpParser
import dp.parser.NumDpParser
import org.json.JSONObject

/**
 * The DP parsers of one device or group: one parser for each data point of the schema that has a
 * value, built again on each [update]. Bool, enum and number points are parsed; other types have
 * no parser.
 */
class DeviceDpParser(
    schemaMap: Map<String, SchemaBean>?,
    dps: Map<String, Any?>?,
    dpNames: Map<String, String>?,
    displays: Map<String, String>?,
) : IDeviceDpParser {

    private var parsers: List<IDpParser<Any>> = emptyList()

    init {
        update(schemaMap, dps, dpNames, displays)
    }

    fun update(
        schemaMap: Map<String, SchemaBean>?,
        dps: Map<String, Any?>?,
        dpNames: Map<String, String>?,
        displays: Map<String, String>?,
    ) {
        val texts = displays ?: emptyMap()
        val list = mutableListOf<IDpParser<Any>>()
        schemaMap?.forEach { (id, schema) ->
            val value = dps?.get(id) ?: return@forEach
            val code = schema.code ?: id
            // A name the user gave the DP comes first, then the product's quick-op text.
            val name = dpNames?.get(id)?.takeIf { it.isNotEmpty() }
                ?: texts["quickop_dp_$code".lowercase()]
                ?: schema.name ?: code
            val parser: IDpParser<*>? = when (schema.schemaType) {
                "bool" -> BoolDpParser(id, value.toString().toBoolean(), name, showType(schema), schema, null, texts)
                "enum" -> EnumDpParser(id, value.toString(), name, showType(schema), schema, null, texts)
                "value" -> value.toString().toIntOrNull()?.let {
                    NumDpParser(id, it, name, showType(schema), schema, null, texts)
                }
                else -> null
            }
            @Suppress("UNCHECKED_CAST")
            if (parser != null) list.add(parser as IDpParser<Any>)
        }
        parsers = list
    }

    /** The input type of the schema's extension ("percent", "percent1"...), "plain" without one. */
    private fun showType(schema: SchemaBean): String {
        val ext = schema.extContent
        if (ext.isNullOrEmpty()) return "plain"
        return try {
            JSONObject(ext).optString("inputType", "plain")
        } catch (e: Exception) {
            "plain"
        }
    }

    override fun getDpParserList(): List<IDpParser<Any>> = parsers
}
