// Stand-in for the home SDK's Matter Media Playback cluster trait, which the first commit lacks (no
// registry serves the SDK), written from its callers in com.google.home.matter.standard: the
// structs and commands that they name.
package com.google.home.matter.standard

public object MediaPlaybackTrait {
  public interface Attributes

  public class PlaybackPositionStruct

  public class TrackAttributesStruct

  public class TrackStruct

  public object FastForwardCommand {
    public interface OptionalArgs
  }

  public object RewindCommand {
    public interface OptionalArgs
  }
}
