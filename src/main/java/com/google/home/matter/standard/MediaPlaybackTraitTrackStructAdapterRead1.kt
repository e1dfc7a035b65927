package com.google.home.matter.standard

/** Supplies an empty [MediaPlaybackTrait.TrackAttributesStruct] while reading a track. */
private object MediaPlaybackTraitTrackStructAdapterRead1 : Function0<MediaPlaybackTrait.TrackAttributesStruct> {
  override fun invoke(): MediaPlaybackTrait.TrackAttributesStruct {
    // Returns a new attributes struct on every call; no instance is shared between tracks.
    return MediaPlaybackTrait.TrackAttributesStruct()
  }
}
