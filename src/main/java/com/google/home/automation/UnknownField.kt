/*
 * Describes a field known only by its numeric tag, with an empty type name, Dynamic type and a
 * no-op descriptor; two fields are equal when their tags match.
 */
package com.google.home.automation

import com.google.home.Field
import com.google.home.NoOpDescriptor
import com.google.home.Type

/** An unknown field. */
public class UnknownField(override val tag: UInt) : Field {

  override val typeName = ""

  override val typeEnum = Type.Dynamic

  override val descriptor: NoOpDescriptor = NoOpDescriptor.instance

  override fun equals(other: Any?) = this === other || other is UnknownField && tag == other.tag

  override fun hashCode() = tag.hashCode()

  override fun toString() = "UnknownField(tag=${tag})"
}
