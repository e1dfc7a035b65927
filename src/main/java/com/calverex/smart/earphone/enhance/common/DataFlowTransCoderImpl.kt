/*
 * Implements IDataFlowTransCoding behind a private constructor; each instance holds its own
 * FormatConvert, created at construction.
 */
package com.calverex.smart.earphone.enhance.common

import com.calverex.smart.earphone.enhance.common.api.IDataFlowTransCoding
import com.calverex.smart.earphone.enhance.common.base.FormatConvert

/**
 *
 * @ClassName:      DataFlowTransCoderImpl
 */
class DataFlowTransCoderImpl private constructor(): IDataFlowTransCoding {

    private val formatConvert = FormatConvert()

    companion object

}
