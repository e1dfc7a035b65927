package com.google.home.matter.serialization

import com.google.home.platform.traits.Value

/** Converts a [Value] proto into a value of type [T]. */
public interface ValueSerializer<T> {
  /**
   * Reads one proto Value; the implementations here do not check the range of what they read.
   */
  public fun deserialize(valueProto: Value): T
}
