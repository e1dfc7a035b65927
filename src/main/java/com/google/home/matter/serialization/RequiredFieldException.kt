package com.google.home.matter.serialization

/**
 * Exception for when required Uddm does not exist.
 *
 * @param tagName tagName of the expected field.
 */
public class RequiredFieldException(
  tagName: String,
  cause: Exception? = null
) : Exception("$tagName is Required", cause)
