/*
 * Two join semantics, in the order that fixes their ordinals, 0 and 1.
 */
package com.google.home.automation

public enum class JoinSemanticType {
  JsWhenAllFinished,
  JsUnspecified,
}
