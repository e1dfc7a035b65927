package com.google.home.matter.standard

/** Supplies an empty [MediaPlaybackTrait.PlaybackPositionStruct] while reading a state change. */
private object MediaPlaybackTraitStateChangedImplAdapterRead1 : Function0<MediaPlaybackTrait.PlaybackPositionStruct> {
  override fun invoke(): MediaPlaybackTrait.PlaybackPositionStruct {
    // Returns a new position struct on every call, so state-change reads never share one instance.
    return MediaPlaybackTrait.PlaybackPositionStruct()
  }
}
