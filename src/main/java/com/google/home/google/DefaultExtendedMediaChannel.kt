/*
 * Supplies a factory lambda that builds a fresh default ExtendedMediaChannel on each call.
 */
package com.google.home.google

internal val defaultExtendedMediaChannel = { ExtendedChannelTrait.ExtendedMediaChannel() }
