/*
 * Stores registerClient optional arguments as one presence flag and an initially empty byte
 * payload.
 */
package com.google.home.matter.standard

/**
 * Optional arguments for registerClient.
 */
internal class RegisterClientOptionalValues :
  IcdManagementTrait.RegisterClientCommand.OptionalArgs {
  private val presentFlags = BooleanArray(1)

  private var payload: ByteArray = byteArrayOf()
}
