/*
 * Describes an enum entry by its string value, type name and trait id.
 */
package com.google.home.google

interface PlatformEnum {
  val value: String
  val typeName: String
  val traitId: String
}
