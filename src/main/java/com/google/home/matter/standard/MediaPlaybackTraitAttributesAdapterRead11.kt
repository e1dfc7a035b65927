package com.google.home.matter.standard

/** Supplies an empty [MediaPlaybackTrait.TrackStruct] while reading attributes. */
private object MediaPlaybackTraitAttributesAdapterRead11 : Function0<MediaPlaybackTrait.TrackStruct> {
  override fun invoke(): MediaPlaybackTrait.TrackStruct {
    // Returns a new instance on every call, so callers never share a mutable default.
    return MediaPlaybackTrait.TrackStruct()
  }
}
