/*
 * Open base type with no members; SourceFactory returns its subclasses, or null when none match.
 */
package com.calverex.smart.ai.aiassistant.ui.skill.bean

open class MessageSource
