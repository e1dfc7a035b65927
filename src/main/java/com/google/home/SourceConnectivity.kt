package com.google.home

/**
 * Where the data of an object comes from: its connectivity state, the locality of its data source
 * and the hubs that back it.
 */
public data class SourceConnectivity(
  public val connectivityState: ConnectivityState,
  public val dataSourceLocality: LocalityType,
  public val backingHubs: Set<Id> = emptySet(),
)
