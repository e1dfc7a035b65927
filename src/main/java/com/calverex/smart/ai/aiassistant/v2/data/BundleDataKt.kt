/*
 * Predicates over chat ids and bundle data: -1 means no chat, and send "1" means text or images
 * are ready to send.
 */
package com.calverex.smart.ai.aiassistant.v2.data

internal fun Long?.isValidChatId(): Boolean = this != null && this != -1L

internal fun ChatBundleData.hasPlainContent(): Boolean = send != "1" && content.isNotEmpty()

internal fun ChatBundleData.hasSendableContent(): Boolean =
    send == "1" && (content.isNotEmpty() || images.isNotEmpty())
