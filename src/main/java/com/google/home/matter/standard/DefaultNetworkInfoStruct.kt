package com.google.home.matter.standard

/** The default value of a [NetworkCommissioningTrait.NetworkInfoStruct] read by the attributes adapter. */
val DefaultNetworkInfoStruct = { NetworkCommissioningTrait.NetworkInfoStruct() }
