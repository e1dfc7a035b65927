package com.google.home

/** The connectivity state of the device. */
public enum class ConnectivityState {
  /** Device state is unknown. */
  UNKNOWN,
  /** Device is online. */
  ONLINE,
  /** Device is offline. */
  OFFLINE,
  /** Device is partially online. */
  PARTIALLY_ONLINE,
}
