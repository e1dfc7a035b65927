package com.calverex.smart.ai.aiassistant.v2

import dagger.hilt.android.AndroidEntryPoint

/**
 * The AI assistant's home screen. The first commit holds its Hilt forms (the component injects it)
 * and pieces of its body (AIHomeActivityV2*.kt: observers, callbacks, view-model providers), which
 * wait on the assistant's resources and view models; the class itself is not in the first commit.
 */
@AndroidEntryPoint
class AIHomeActivityV2 : Hilt_AIHomeActivityV2() {

    override fun getPageName(): String = "AIHomeActivityV2"
}
