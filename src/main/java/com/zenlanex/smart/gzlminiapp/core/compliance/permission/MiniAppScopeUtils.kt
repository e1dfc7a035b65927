/*
 * Maps mini-app permission scope names onto a smaller set of base scopes and builds localized
 * resource keys for their names, titles and descriptions. The description and title lookups each
 * come in two forms: one takes a MiniApp, and the other first resolves the app by id through
 * GZLMiniAppManager.
 */
package com.zenlanex.smart.gzlminiapp.core.compliance.permission

import android.text.TextUtils
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil

object MiniAppScopeUtils {

    @JvmStatic
    fun normalizeScope(scopeName: String?): String? {
        // Returns null for a null or empty name and for any name without the "scope." prefix, so
        // "camera" gives null while "scope.camera" passes through.
        if (TextUtils.isEmpty(scopeName) || scopeName == null || !scopeName.startsWith("scope.")) {
            return null
        }
        // Location variants collapse to "scope.location", "scope.record" becomes
        // "scope.microphone", and both photo album scopes become "scope.album". Any other prefixed
        // name is returned unchanged.
        return when (scopeName) {
            "scope.userPreciseLocation",
            "scope.userLocation" -> "scope.location"
            "scope.record" -> "scope.microphone"
            "scope.writePhotosAlbum",
            "scope.readPhotosAlbum" -> "scope.album"
            else -> scopeName
        }
    }

    @JvmStatic
    fun getScopeDescContent(scopeName: String, miniApp: MiniApp): String? {
        // The key strips "scope." and uppercases the rest, so "scope.camera" looks up
        // "MINI_PLATFORM_SCOPE_CAMERA_DES_CONTENT".
        return GZLMiniAppUtil.getLocalizedString(
            miniApp,
            "MINI_PLATFORM_SCOPE_" + scopeName.replace("scope.", "").uppercase() + "_DES_CONTENT"
        )
    }

    @JvmStatic
    fun getScopeDescContentByAppId(scopeName: String, miniAppId: String): String? {
        // Returns null without a lookup when no mini app has this id.
        val miniApp = GZLMiniAppManager.getInstance().findMiniAppById(miniAppId) ?: return null
        return getScopeDescContent(scopeName, miniApp)
    }

    @JvmStatic
    fun getScopeDescTitle(scopeName: String, miniApp: MiniApp): String? {
        return GZLMiniAppUtil.getLocalizedString(
            miniApp,
            "MINI_PLATFORM_SCOPE_" + scopeName.replace("scope.", "").uppercase() + "_DES_TITLE"
        )
    }

    @JvmStatic
    fun getScopeDescTitleByAppId(scopeName: String, miniAppId: String): String? {
        val miniApp = GZLMiniAppManager.getInstance().findMiniAppById(miniAppId) ?: return null
        return getScopeDescTitle(scopeName, miniApp)
    }

    @JvmStatic
    fun getScopeName(scopeName: String, miniAppId: String): String? {
        // Uses the same key without a suffix, e.g. "MINI_PLATFORM_SCOPE_CAMERA", and passes the id
        // lookup result straight through without a null check.
        return GZLMiniAppUtil.getLocalizedString(
            GZLMiniAppManager.getInstance().findMiniAppById(miniAppId),
            "MINI_PLATFORM_SCOPE_" + scopeName.replace("scope.", "").uppercase()
        )
    }
}
