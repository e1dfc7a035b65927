/*
 * A single shared function object that returns the AIAssistantEnableService found through
 * serviceOf each time it is invoked, or null when that lookup returns null.
 */
package com.calverex.smart.scene.home.tab

import com.calverex.smart.ai.assistant.api.AIAssistantEnableService
import com.calverex.smart.common.ktx.serviceOf

internal class AiAssistantEnableServiceGetter private constructor() : () -> AIAssistantEnableService? {
  override operator fun invoke(): AIAssistantEnableService? = serviceOf(AIAssistantEnableService::class)

  public companion object {
    public val instance: AiAssistantEnableServiceGetter = AiAssistantEnableServiceGetter()
  }
}
