package com.google.android.gms.internal.home

import android.util.JsonToken

/**
 * Special cased function for consuming objects. Allows for skipping over garbage between properties
 * of the object.
 *
 * [consumer] is called with the [JsonTokenStream] and the current property name. It is expected to
 * consume the value of the property and leave the reader at the next property [JsonToken.NAME] or
 * [JsonToken.END_OBJECT] token.
 */
internal class ObjectConsumer(private val consumer: (JsonTokenStream, String) -> Unit) :
  (JsonTokenStream) -> Unit {
  /**
   * The stream must already be inside an object, past its opening brace; this loop stops before
   * END_OBJECT.
   */
  override fun invoke(stream: JsonTokenStream) {
    while (stream.hasNext()) {
      // Handle property (as described above). At this point the reader should point to the next
      // property name token.
      consumer(stream, stream.nextName())

      // Since the consumer should leave the reader at the next property name token, the while loop
      // below should be a no-op until the reader is EXACTLY at the next property name. If it is no
      // longer pointing to a property or the immediately previous value, then extra values were
      // consumed and we should just pick up from there in the next iteration.
      while (stream.hasNext() && stream.peek() != JsonToken.NAME) {
        // Skips leftover values between properties, so a consumer that ignores a value does not
        // derail the next nextName call.
        stream.skipValue()
      }
    }
  }
}
