/*
 * Describes a resource's state as a sealed set of cases: local file, uploading with progress,
 * succeeded with URLs, failed, canceled or illegal. Each case carries a status code, and the
 * helpers below test the case by its type and read URLs only from a success.
 */
package com.calverex.smart.ai.aiassistant.ui.data

sealed class ResStatus(private val code: StatusCode) {

    data class Local(
        private val code: StatusCode,
        private val filePath: String
    ) : ResStatus(code)

    data class Uploading(
        private val code: StatusCode,
        private val progress: Int
    ) : ResStatus(code)

    data class Succeed(
        private val code: StatusCode,
        val bizUrl: String?,
        val publicUrl: String?
    ) : ResStatus(code)

    data class Failed(
        private val code: StatusCode,
        private val errCode: String,
        private val errMsg: String?
    ) : ResStatus(code)

    data class Canceled(
        private val code: StatusCode,
    ) : ResStatus(code)


    data class Illegal(
        private val code: StatusCode,
        private val errCode: String,
        private val errMsg: String?
    ) : ResStatus(code)

    fun isLocalOrUploading(): Boolean {
        return this is Local || this is Uploading
    }

    fun isFailed(): Boolean {
        return this is Failed
    }

    fun isSucceed(): Boolean {
        return this is Succeed
    }

    /**
     * Gives null unless the state is Succeed; a Succeed may itself hold null URLs.
     */
    val succeedBizUrl: String?
        get() = (this as? Succeed)?.bizUrl
    val succeedPublicUrl: String?
        get() = (this as? Succeed)?.publicUrl
}
