// Stand-in for a class of the home SDK that the first commit lacks (no registry serves the SDK),
// written from its caller (automation.serialization.ExpressionWithType): the descriptor of a struct
// field, which finds the struct's own fields by tag.
package com.google.home

public class StructDescriptor(public val fields: List<Field>) : Descriptor {
  public fun getFieldByTagId(tagId: UInt): Field? = fields.firstOrNull { it.tag == tagId }
}
