/*
 * File-private lambda; each call constructs a new default ProviderLocation.
 */
package com.google.home.matter.standard

import com.google.home.matter.standard.OtaSoftwareUpdateRequestorTrait.ProviderLocation

private val ProviderLocationDefault = { ProviderLocation() }
