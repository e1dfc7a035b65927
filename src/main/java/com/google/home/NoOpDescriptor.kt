package com.google.home

/**
 * Stands in wherever a Descriptor is required but holds no data.
 */
public object NoOpDescriptor : Descriptor {
  /** The single instance, under the name its callers use. */
  public val instance: NoOpDescriptor
    get() = this
}
