package com.calverex.smart.scene.ext.api

/**
 * The providers that a host app hands to the scene module. The scene reads the current family from
 * the host's family provider when its business service says so ([getFamilyProvider]); none is set unless the host
 * sets one.
 */
class SceneExtProviderManager private constructor() {

    @Volatile
    private var familyProvider: SceneExtFamilyProvider? = null

    /** The host's family provider, or null. */
    fun getFamilyProvider(): SceneExtFamilyProvider? = familyProvider

    fun setFamilyProvider(provider: SceneExtFamilyProvider?) {
        familyProvider = provider
    }

    companion object {
        private val INSTANCE = SceneExtProviderManager()

        @JvmStatic
        fun getInstance(): SceneExtProviderManager = INSTANCE
    }
}

/** The host's current family. */
interface SceneExtFamilyProvider {
    /** The current family's id; null or 0 when the host has none. */
    fun getCurrentFamilyId(): Long?
}
