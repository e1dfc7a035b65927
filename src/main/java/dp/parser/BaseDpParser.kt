/*
 * Holds the fields shared by every DP parser and serves them through the IDpParser accessors.
 * Subclasses fix the type string and add their own JSON writing and display logic.
 */
package dp.parser

import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.dp.parser.api.IDpParser
import com.calverex.smart.sdk.bean.ProductStandardConfig.FunctionSchemaBean

/**
 * DP 解析器通用实现
 */
abstract class BaseDpParser<T>(
    override val dpId: String,
    override val value: T,
    private val name: String,
    override val type: String,
    protected val showType: String,
    override val schema: SchemaBean,
    private val funcSchema: FunctionSchemaBean?,
) : IDpParser<T> {

    override fun getDpShowType(): String = showType
    override fun getFunctionSchema(): FunctionSchemaBean? = funcSchema
    override fun getDpName(): String = name
    /**
     * The icon font is read from the schema on each access, so it is null whenever the schema has
     * no icon name.
     */
    override val iconFont: String? get() = schema.iconname
}
