package com.google.home

/**
 * Represents an object that has a connectivity state.
 *
 * The companion object provides helpers to aggregate connectivity states, localities and source
 * connectivity metadata.
 */
public interface HasConnectivityState {

  public companion object {
    /**
     * Aggregates a list of individual [ConnectivityState] values into a single representative
     * [ConnectivityState].
     *
     * The aggregation logic is based on the unique states present in the input list:
     * - If the list is empty, [ConnectivityState.UNKNOWN] is returned.
     * - If all states are identical, that state is returned.
     * - If there are multiple different states and at least one of them is
     *   [ConnectivityState.ONLINE] or [ConnectivityState.PARTIALLY_ONLINE],
     *   [ConnectivityState.PARTIALLY_ONLINE] is returned.
     * - Otherwise, [ConnectivityState.UNKNOWN] is returned.
     *
     * @param connectivityStateList The list of connectivity states to aggregate.
     * @return The aggregated [ConnectivityState].
     */
    public fun aggregateState(
      connectivityStateList: List<ConnectivityState>,
    ): ConnectivityState {
      // Built before the empty check, so an empty list costs one empty set; the when below still
      // tests emptiness first.
      val uniqueStates = connectivityStateList.toSet()
      return when {
        // Checked on the list, not the set, though both are empty together; without it first()
        // below would throw on an empty set.
        connectivityStateList.isEmpty() -> ConnectivityState.UNKNOWN
        // Duplicates collapse here, so [OFFLINE, OFFLINE, OFFLINE] returns OFFLINE rather than
        // falling through.
        uniqueStates.size == 1 -> uniqueStates.first()
        // Any mix that includes ONLINE or PARTIALLY_ONLINE counts as partial, e.g. [ONLINE,
        // OFFLINE] gives PARTIALLY_ONLINE.
        uniqueStates.any {
          it == ConnectivityState.ONLINE || it == ConnectivityState.PARTIALLY_ONLINE
        } -> {
          // A mix with neither online state, such as two other states, falls to UNKNOWN instead.
          ConnectivityState.PARTIALLY_ONLINE
        }
        else -> ConnectivityState.UNKNOWN
      }
    }

    /**
     * Aggregates a list of individual [LocalityType] values into a single representative
     * [LocalityType].
     *
     * The unique localities other than [LocalityType.UNSPECIFIED] are extracted from the input
     * list. If there are none, [LocalityType.UNSPECIFIED] is returned. If there is exactly one, it
     * is returned. Otherwise, [LocalityType.MIXED] is returned.
     *
     * @param localityTypeList The list of locality types to aggregate.
     * @return The aggregated [LocalityType].
     */
    public fun aggregateLocalityType(
      localityTypeList: List<LocalityType>,
    ): LocalityType {
      // UNSPECIFIED is dropped before counting, so [UNSPECIFIED, X] yields X rather than MIXED.
      val uniqueLocalities =
        localityTypeList.filter { it != LocalityType.UNSPECIFIED }.toSet()

      // Order of the input does not matter; only how many distinct specified localities remain.
      return when (uniqueLocalities.size) {
        0 -> LocalityType.UNSPECIFIED
        1 -> uniqueLocalities.first()
        else -> LocalityType.MIXED
      }
    }

    /**
     * Aggregates a list of individual [SourceConnectivity] values into a single representative
     * [SourceConnectivity].
     *
     * This function combines multiple [SourceConnectivity] objects by aggregating their
     * [SourceConnectivity.connectivityState], [SourceConnectivity.dataSourceLocality], and
     * collecting all unique [SourceConnectivity.backingHubs].
     *
     * @param sourceConnectivityList The list of source connectivity objects to aggregate.
     * @return The aggregated [SourceConnectivity].
     */
    public fun aggregateSourceConnectivity(
      sourceConnectivityList: List<SourceConnectivity>,
    ): SourceConnectivity {
      // Each field is aggregated independently, so an empty list yields UNKNOWN, UNSPECIFIED and
      // an empty hub set; duplicate hubs collapse through toSet.
      return SourceConnectivity(
        connectivityState =
          aggregateState(sourceConnectivityList.map { it.connectivityState }),
        dataSourceLocality =
          aggregateLocalityType(sourceConnectivityList.map { it.dataSourceLocality }),
        backingHubs = sourceConnectivityList.flatMap { it.backingHubs }.toSet(),
      )
    }
  }
}
