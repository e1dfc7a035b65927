package com.google.home.matter.serialization

/** Struct adapters read and write values of type [T] to a ClusterPayload. */
interface StructAdapter<T> {
    /**
     * Reads a whole value of T from the reader.
     */
    fun read(reader: ClusterPayloadReader): T
    /**
     * Writes value so that read can restore it.
     */
    fun write(writer: ClusterPayloadWriter, value: T)
}
