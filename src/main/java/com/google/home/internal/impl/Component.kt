package com.google.home.internal.impl

import com.google.home.HasConnectivityState
import com.google.home.HasDeviceTypes
import com.google.home.HasId
import com.google.home.HasTraits

/** A component of a home device, with an id, traits, device types and connectivity state. */
internal interface Component : HasId, HasTraits, HasDeviceTypes, HasConnectivityState
