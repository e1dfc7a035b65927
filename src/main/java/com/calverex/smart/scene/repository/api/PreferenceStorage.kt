package com.calverex.smart.scene.repository.api

/**
 * Stores simple app and scene preferences.
 */
interface PreferenceStorage {
    // region app
    /**
     * Whether the app is launched for the first time.
     */
    fun isFirstLaunch(): Boolean
    // endregion

    // region scene
    fun setAutoSave(autoSaveEnabled: Boolean)
    /**
     * Returns the value last set with setAutoSave.
     */
    fun isAutoSave(): Boolean
    /**
     * Read-only here; how it gets updated is not part of this interface.
     */
    val lastSceneId: String
    // endregion

    // region home
    fun setFilterKey(showTab: String)

    // endregion

    // region permission
    /**
     * Whether the guide is shown.
     */
    fun setGuideShown(shown: Boolean)

    /**
     * Sets the agreed state to [isAgreed]
     */
    fun setAgreed(isAgreed: Boolean)

    /**
     * The agreed state of the user.
     */
    val isAgreed: Boolean
    // endregion
}
