/*
 * No-argument callback that does nothing and always returns null.
 */
package com.google.home

private object ShutdownCallback : () -> Any? {
  override fun invoke(): Any? = null
}
