/*
 * An empty singleton object, declared with no members or state.
 */
package com.calverex.smart.ai.aiassistant.util

object MicrophoneUtil {
}
