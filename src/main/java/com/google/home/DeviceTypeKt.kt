@file:JvmName("DeviceTypeKt")

package com.google.home

/**
 * Returns the list of all locality type(s) of a device type irrespective of which specific trait
 * has that source connectivity.
 */
public fun DeviceType.collectLocalityTypes(): Collection<LocalityType> {
  // Traits with no source connectivity are skipped. The result holds each locality at most once,
  // in first-seen order, and is empty when no trait reports one.
  return traits
    .mapNotNull { trait -> trait.metadata.sourceConnectivity?.dataSourceLocality }
    .distinct()
}
