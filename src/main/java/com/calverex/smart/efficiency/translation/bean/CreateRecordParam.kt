/*
 * Holds a record's device, languages, agent, timing, WAV file path and name, and every property
 * can be reassigned after construction.
 */
package com.calverex.smart.efficiency.translation.bean

class CreateRecordParam(
    var deviceId: String,
    var originalLanguage: String,
    var targetLanguage: String,
    var agentId: String,
    var beginAt: Long,
    var wavFilePath: String,
    var recordId: String,
    var endAt: Long,
    var duration: Long,
    var name: String
)
