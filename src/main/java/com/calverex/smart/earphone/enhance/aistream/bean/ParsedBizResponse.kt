/*
 * Pairs each BaseBizResponse with its payload, typed as ASR, NLG or skill data, or kept as a raw
 * JSONObject in Unknown; a when over these four subclasses needs no else branch.
 */
package com.calverex.smart.earphone.enhance.aistream.bean

import com.alibaba.fastjson.JSONObject

/**
 * @description Parsed Biz Response (sealed class)
 */
sealed class ParsedBizResponse {
    /**
     * Every variant carries the envelope, so bizId and eof can be read without matching the
     * variant.
     */
    abstract val base: BaseBizResponse

    data class Asr(
        override val base: BaseBizResponse,
        val asrData: AsrData
    ) : ParsedBizResponse()

    data class Nlg(
        override val base: BaseBizResponse,
        val nlgData: NlgData
    ) : ParsedBizResponse()

    data class Skill(
        override val base: BaseBizResponse,
        val skillData: SkillData
    ) : ParsedBizResponse()

    data class Unknown(
        override val base: BaseBizResponse,
        val rawData: JSONObject?
    ) : ParsedBizResponse()
}
