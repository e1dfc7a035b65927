package com.google.android.gms.internal.home

/** The default version of payload serialization. */
const val DEFAULT_VERSION: Int = 0

/** The default serialization format. */
val defaultFormat: SerializationFormat = SerializationFormat.PROTO

/** The format used when writing serialized data; the same as [defaultFormat]. */
val preferredFormat: SerializationFormat = defaultFormat
