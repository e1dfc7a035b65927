package com.google.home

/**
 * Stands in wherever a Descriptor is required but holds no data.
 */
internal object NoOpDescriptor : Descriptor
