package com.google.home.google

/** Interface describing the payload of platform trait commands/requests */
public interface PlatformTraitPayload<T> {
  /** The payload of the request */
  public val payload: T

  /** The associated [Parser] for the request payload. */
  public val parser: Parser<T>

  /** Encode the request payload into a [ByteArray]. */
  public fun encode(): ByteArray = parser.serialize(payload)
}
