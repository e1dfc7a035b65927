/*
 * Wraps a name as a token, so "platform" becomes "${platform}".
 */
package com.zenlanex.smart.gzlminiapp.webview.js

internal fun String.toPlaceholder(): String = "\${$this}"
