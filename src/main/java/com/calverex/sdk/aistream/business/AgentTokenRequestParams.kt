/*
 * Collects four required request values and optional extra key-value pairs through a chained
 * builder, then produces an immutable parameter object. build() throws IllegalStateException
 * naming the first unset field, checked in the order api, apiVersion, ownerId, aiSolutionCode.
 */
package com.calverex.sdk.aistream.business

class AgentTokenRequestParams private constructor(
    val api: String,
    val apiVersion: String,
    val ownerId: String,
    val aiSolutionCode: String,
    val extParams: Map<String, String>?
) {

    class Builder {
        private var api: String? = null
        private var apiVersion: String? = null
        private var ownerId: String? = null
        private var aiSolutionCode: String? = null
        /**
         * Later calls with an existing key overwrite the earlier value, so addExtParam("a", "1")
         * followed by addExtParams(mapOf("a" to "2")) leaves "a" as "2".
         */
        private val extParams = mutableMapOf<String, String>()

        fun api(api: String): Builder {
            this.api = api
            return this
        }

        fun apiVersion(apiVersion: String): Builder {
            this.apiVersion = apiVersion
            return this
        }

        fun ownerId(ownerId: String): Builder {
            this.ownerId = ownerId
            return this
        }

        fun aiSolutionCode(aiSolutionCode: String): Builder {
            this.aiSolutionCode = aiSolutionCode
            return this
        }

        fun addExtParam(key: String, value: String): Builder {
            this.extParams[key] = value
            return this
        }

        fun addExtParams(params: Map<String, String>): Builder {
            this.extParams.putAll(params)
            return this
        }

        fun build(): AgentTokenRequestParams {
            // An empty extra map becomes null rather than an empty map, and a non-empty one is
            // copied with toMap so later builder calls don't change the built object.
            return AgentTokenRequestParams(
                api = api ?: throw IllegalStateException("API name is required"),
                apiVersion = apiVersion ?: throw IllegalStateException("API version is required"),
                ownerId = ownerId ?: throw IllegalStateException("Owner ID is required"),
                aiSolutionCode = aiSolutionCode ?: throw IllegalStateException("AI solution code is required"),
                extParams = if (extParams.isNotEmpty()) extParams.toMap() else null
            )
        }
    }
}
