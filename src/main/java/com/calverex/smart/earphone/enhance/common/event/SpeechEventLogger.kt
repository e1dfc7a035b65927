/*
 * Declares a singleton object that has no members.
 */
package com.calverex.smart.earphone.enhance.common.event

object SpeechEventLogger {

}
