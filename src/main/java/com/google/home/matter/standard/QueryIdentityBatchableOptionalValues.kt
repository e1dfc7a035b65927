/*
 * Holds QueryIdentity batchable optional arguments as one flag plus one byte array that starts
 * empty.
 */
package com.google.home.matter.standard

internal class QueryIdentityBatchableOptionalValues :
  NetworkCommissioningTrait.QueryIdentityCommand.OptionalArgs {
  private val isSet = BooleanArray(1)
  private var bytesValue = ByteArray(0)
}
