/*
 * Mutable holder tying a numeric translation ID to a record's timing and name.
 */
package com.calverex.smart.efficiency.translation.bean

class UpdateRecordParam(
    var translationId:Long,
    var recordId: String,
    var endAt :Long,
    var duration:Long,
    var name : String
)
