package com.google.home.matter.serialization

/** Interface for reading Matter cluster payloads and structs using provided adapters. */
interface ClusterPayloadReader {
  /**
   * Reads a payload using the provided adapters.
   *
   * @param adapters A map of tags to StructAdapters for the fields in the payload.
   * @return A ClusterPayload object containing the read fields.
   */
  @Throws(IllegalArgumentException::class)
  fun readPayload(adapters: Map<UInt, StructAdapter<*>> = emptyMap()): ClusterPayload

  /**
   * Reads a struct using the given adapter.
   *
   * @param adapter The adapter to use for reading the struct.
   * @return The struct value read.
   */
  fun <T : Any> readStruct(adapter: StructAdapter<T>): T

  /**
   * Sets the tags to use when reading the payload.
   *
   * @param tags A list of tags.
   */
  fun setTags(tags: List<UInt>)
}
