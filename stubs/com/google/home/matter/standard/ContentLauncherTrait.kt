// Stand-in for the home SDK's Matter Content Launcher cluster trait, which the first commit lacks (no
// registry serves the SDK), written from its callers in com.google.home.matter.standard: the
// structs and commands that they name.
package com.google.home.matter.standard

public object ContentLauncherTrait {
  public interface Attributes

  public class AdditionalInfoStruct

  public class BrandingInformationStruct

  public class ContentSearchStruct

  public class DimensionStruct

  public class ParameterStruct

  public class PlaybackPreferencesStruct

  public class StyleInformationStruct

  public class TrackPreferenceStruct

  public object LaunchContentCommand {
    public interface OptionalArgs
  }

  public object LaunchUrlCommand {
    public interface OptionalArgs
  }
}
