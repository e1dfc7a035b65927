/*
 * Declares the home menu service: a MicroService that also implements IMenuApi and adds abstract
 * hooks to bind the menu to a lifecycle owner and report which entries show.
 */
package com.calverex.smart.homepage.menu.api

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.api.service.MicroService

abstract class AbsHomeMenuService : MicroService(), IMenuApi {
    abstract fun isMenuSupported(): Boolean

    abstract fun bindMenu(context: Context, owner: LifecycleOwner)

    abstract fun openAddMenu(context: Context)

    abstract fun refreshMenu()

    abstract fun isAddMenuVisible(): Boolean

    abstract fun isChatMenuVisible(): Boolean

    abstract fun isAssistantVisible(): Boolean

    abstract fun isHomeMenuEnabled(): Boolean

    abstract fun isToolbarVisible(): Boolean

    /**
     * AiAssistantMenuItem takes its icon from here and uses 0 when the service is absent.
     */
    abstract fun getIconResId(): Int

    abstract fun openAiAssistant(context: Context)

    abstract fun openAiChat(context: Context)


}
