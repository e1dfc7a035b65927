/*
 * Empty payload class, kept by @Keep from removal or renaming when shrinking.
 */
package com.calverex.smart.ai.aiassistant.v2.event

import androidx.annotation.Keep

@Keep
class AgentCodeModel
