/*
 * Tests whether a string starts with the prefix that marks the Matter namespace.
 */
package com.google.home.automation.serialization

private val matterNamespacePrefix = "home.matter."

internal fun String.isMatterNamespace(): Boolean {
  return startsWith(matterNamespacePrefix)
}
