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

  override fun getParser(): Parser<Unit> {
    // A new parser is returned on each call; there is nothing to parse.
    return NoOpParser()
  }

  override fun getPayload() {
    // Nothing to do.
  }
}
