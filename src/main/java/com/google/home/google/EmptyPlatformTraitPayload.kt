package com.google.home.google

import com.google.android.gms.internal.home.ParseException2

/** A PlatformTrait payload that carries no data. */
class EmptyPlatformTraitPayload : PlatformTraitPayload<Unit> {

  /**
   * Encoding may throw ParseException2 even though this payload holds no fields.
   */
  @Throws(ParseException2::class)
  override fun encode(): ByteArray {
    return super.encode()
  }

  // A new parser is returned on each read; there is nothing to parse.
  override val parser: Parser<Unit>
    get() = NoOpParser()

  // Nothing to do.
  override val payload: Unit
    get() = Unit
}
