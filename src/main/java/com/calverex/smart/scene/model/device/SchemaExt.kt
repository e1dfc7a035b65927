package com.calverex.smart.scene.model.device

/**
 * One entry of a device's schemaExt JSON array: the data point's id and the input type its value
 * is shown with (countdown, percent ...).
 */
class SchemaExt {
    var id: Int? = null
    var inputType: String? = null
}
