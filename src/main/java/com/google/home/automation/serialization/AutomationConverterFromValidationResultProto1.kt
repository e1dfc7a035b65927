package com.google.home.automation.serialization

import com.google.home.automation.Node
import com.google.home.automation.SequentialFlow

/** Resolves every id to the same flow. */
internal class AutomationConverterFromValidationResultProto1(private val flow: SequentialFlow) :
  (String) -> Node {
  /**
   * The argument is ignored, so lookups by any id, including unknown ones, return the flow.
   */
  override operator fun invoke(it: String): Node {
    return flow
  }
}
