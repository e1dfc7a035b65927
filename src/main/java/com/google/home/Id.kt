package com.google.home

/** Id for an object. */
@JvmInline
public value class Id(public val id: String)
