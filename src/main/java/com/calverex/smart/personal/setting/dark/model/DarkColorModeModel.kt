/*
 * Backs the dark color mode screen's model by handing each IDarkColorModeModel call straight to
 * ThingTheme, keeping no state of its own. The two Int-returning calls pass back whatever
 * ThingTheme returns, unchanged.
 */
package com.calverex.smart.personal.setting.dark.model

import android.content.Context
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.mvp.model.BaseModel
import com.calverex.smart.theme.ThingTheme

class DarkColorModeModel(context: Context, safeHandler: SafeHandler) : BaseModel(context, safeHandler),IDarkColorModeModel{

    companion object {}

    override fun enableFollowSystem() {
        ThingTheme.enableFollowSystem()
    }

    override fun enableDarkMode() {
        ThingTheme.enableDarkMode()
    }

    override fun enableNormalMode() {
        ThingTheme.enableNormalMode()
    }

    override fun disableFollowSystem(): Int = ThingTheme.disableFollowSystem()


    override fun getAppUiMode(): Int = ThingTheme.getAppUiMode()

    /**
     * There is nothing to release here, so this does nothing.
     */
    override fun onDestroy() {
    }
}
