/*
 * File-private lambda; each call constructs a new default ErrorStateStruct.
 */
package com.google.home.matter.standard

import com.google.home.matter.standard.OvenCavityOperationalStateTrait.ErrorStateStruct

private val PauseResponseErrorStateStructDefault = { ErrorStateStruct() }
