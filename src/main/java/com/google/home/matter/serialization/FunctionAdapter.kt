package com.google.home.matter.serialization

internal class FunctionAdapter<FROM, TO>
/**
 * fromTo is applied when reading and toFrom when writing; the two should be inverses over the
 * valid range.
 */
internal constructor(private val fromTo: (FROM) -> TO, private val toFrom: (TO) -> FROM) :
  FieldAdapter<FROM, TO> {
  override fun toRuntime(value: FROM): TO {
    return fromTo(value)
  }

  override fun toRaw(value: TO): FROM {
    return toFrom(value)
  }

  /**
   * The default comes from FieldAdapter and not from either of the two functions.
   */
  override fun defaultValue(): TO? {
    return super.defaultValue()
  }
}
