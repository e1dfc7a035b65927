/*
 * Maps each supported menu view id to an entry that reads and writes a guide's shown flag as a
 * boolean preference under a key. findByViewId returns null for ids not listed here, and Helper
 * treats those ids as never shown and never saved.
 */
package com.calverex.smart.homepage.mask

import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.home.api.R

enum class GuideShownProviderAndSaver(private val viewId: Int): IGuideShownProvider, IGuideShownSaver {
    IPCGuideShownProviderAndSaverCompat(R.id.iv_menu_ipc),
    SceneGuideShownProviderAndSaverCompat(R.id.iv_menu_second),
    SecurityGuideShownProviderAndSaver(R.id.iv_menu_security),
    EnergyManagementShownProviderAndSaverCompat(R.id.iv_menu_energy);

    override fun provide(key: String): Boolean {
        val hasShown = PreferencesUtil.getBoolean(key)
        return hasShown
    }

    override fun save(key: String, hasShown: Boolean) {
        PreferencesUtil.set(key, hasShown)
    }

    companion object {
        private val TAG = GuideShownProviderAndSaver::class.java.simpleName
        fun findByViewId(viewId: Int): GuideShownProviderAndSaver? {
            // A linear scan over the entries; the first matching view id wins.
            for(entity in GuideShownProviderAndSaver.values()) {
                if (entity.viewId == viewId) {
                    return entity
                }
            }

            return null
        }
    }
}
