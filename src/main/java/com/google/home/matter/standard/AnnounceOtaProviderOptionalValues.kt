/*
 * Implements the announce-OTA-provider optional-argument interface using a single private set flag
 * and an empty byte buffer.
 */
package com.google.home.matter.standard

import com.google.home.matter.standard.OtaSoftwareUpdateRequestorTrait.AnnounceOtaProviderCommand

internal class AnnounceOtaProviderOptionalValues :
  AnnounceOtaProviderCommand.OptionalArgs {
  private val isSet = BooleanArray(1)
  private var values = ByteArray(0)
}
