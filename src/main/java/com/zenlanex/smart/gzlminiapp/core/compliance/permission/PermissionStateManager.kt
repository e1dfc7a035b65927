package com.zenlanex.smart.gzlminiapp.core.compliance.permission

import com.zenlanex.smart.gzlminiapp.core.db.GZLMMKVManager
import java.util.concurrent.ConcurrentHashMap

/**
 * The user's decision on each permission scope of each mini app (0 granted, -1 denied, 1 not yet
 * asked), kept in the container's store, and which scopes an API needs (the cloud's permission
 * configs that PermissionConfigLoader holds).
 */
class PermissionStateManager private constructor() {

    companion object {
        const val STATE_GRANTED = 0
        const val STATE_DENIED = -1
        const val STATE_UNKNOWN = 1

        private const val AUTHORIZE_MODULE = "TUNIAuthorizeManager"
        private const val AUTHORIZE_METHOD = "authorize"

        private val shared = PermissionStateManager()

        @JvmStatic
        fun getInstance(): PermissionStateManager = shared
    }

    private val states = ConcurrentHashMap<String, Int>()

    private fun key(scope: String, miniAppId: String?) = "miniapp_scope_state_${miniAppId}_$scope"

    /** The authorize call names the scope it asks for; it goes through the scope's dialog. */
    fun requiresScopePermission(method: String, module: String): Boolean =
        module == AUTHORIZE_MODULE && method == AUTHORIZE_METHOD

    /** The scopes that the permission configs require for a module's method. */
    fun getScopesForApi(method: String, module: String): List<String> =
        PermissionConfigLoader.instance.getConfigs()
            .flatMap { it.methods ?: emptyList() }
            .filter { it.plugin == module && it.name == method }
            .flatMap { it.scope?.toList() ?: emptyList() }
            .mapNotNull { MiniAppScopeUtils.normalizeScope(it) }
            .distinct()

    /** True when the user granted each of the scopes to the mini app. */
    fun isAuthorizeApplied(scopes: Collection<String>, miniAppId: String?): Boolean =
        scopes.all { getScopeState(it, miniAppId) == STATE_GRANTED }

    /** A scope that the platform names (scope info) or that an API requires (permission configs). */
    fun isScopeRegistered(scope: String, miniAppId: String?): Boolean {
        if (PermissionConfigLoader.instance.getTTTScopeInfo()?.scopes?.contains(scope) == true) {
            return true
        }
        return PermissionConfigLoader.instance.getConfigs().any { config ->
            config.methods?.any { method ->
                method.scope?.any { MiniAppScopeUtils.normalizeScope(it) == scope } == true
            } == true
        }
    }

    fun getScopeState(scope: String, miniAppId: String?): Int {
        val key = key(scope, miniAppId)
        return states[key] ?: (GZLMMKVManager.getString2(key)?.toIntOrNull() ?: STATE_UNKNOWN).also {
            states[key] = it
        }
    }

    fun setScopeState(scope: String, state: Int, miniAppId: String?) {
        val key = key(scope, miniAppId)
        states[key] = state
        GZLMMKVManager.putString(key, state.toString())
    }
}
