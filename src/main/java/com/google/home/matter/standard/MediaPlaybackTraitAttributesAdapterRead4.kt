package com.google.home.matter.standard

/** Supplies an empty [MediaPlaybackTrait.PlaybackPositionStruct] while reading attributes. */
private object MediaPlaybackTraitAttributesAdapterRead4 : Function0<MediaPlaybackTrait.PlaybackPositionStruct> {
  override fun invoke(): MediaPlaybackTrait.PlaybackPositionStruct {
    // Returns a new position struct on every call; no instance is reused between reads.
    return MediaPlaybackTrait.PlaybackPositionStruct()
  }
}
