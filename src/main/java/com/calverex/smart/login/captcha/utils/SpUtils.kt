/*
 * Wraps PreferencesUtil with fixed keys for the emoji hash and for locally stored verification
 * code, id, token, key and API server. Every getter here returns an empty string when the stored
 * value is null, so callers never see null.
 */
package com.calverex.smart.login.captcha.utils

import com.calverex.smart.android.base.utils.PreferencesUtil

object SpUtils {
    fun getEmojiHash(): String = PreferencesUtil.getString("emoji_hash") ?: ""
    fun setEmojiHash(emojiHash: String) {
        PreferencesUtil.set("emoji_hash", emojiHash)
    }

    /**
     * A null or empty code is ignored, so the previously stored value stays in place.
     */
    fun setVerifyCodeLocal(verifyCode: String?) {
        if (!verifyCode.isNullOrEmpty()) {
            PreferencesUtil.set("verify_code_local", verifyCode)
        }
    }

    fun getVerifyCodeLocal(): String = PreferencesUtil.getString("verify_code_local") ?: ""

    /**
     * Unlike setVerifyCodeLocal, this and the setters below store their argument as given,
     * including an empty string.
     */
    fun setVerifyIdLocal(verifyId: String) {
        PreferencesUtil.set("verify_id_local", verifyId)
    }

    fun getVerifyIdLocal(): String = PreferencesUtil.getString("verify_id_local") ?: ""

    fun setVerifyTokenLocal(verifyToken: String) {
        PreferencesUtil.set("verify_token_local", verifyToken)
    }

    fun getVerifyTokenLocal(): String = PreferencesUtil.getString("verify_token_local") ?: ""

    fun setVerifyKeyLocal(verifyKey: String) {
        PreferencesUtil.set("verify_key_local", verifyKey)
    }

    fun getVerifyKeyLocal(): String = PreferencesUtil.getString("verify_key_local") ?: ""

    fun setApiServerLocal(apiServer: String) {
        PreferencesUtil.set("api_server_local", apiServer)
    }

    fun getApiServerLocal(): String = PreferencesUtil.getString("api_server_local") ?: ""
}
