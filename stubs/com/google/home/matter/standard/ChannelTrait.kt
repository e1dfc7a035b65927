// Stand-in for the home SDK's Channel trait, which the first commit lacks (no registry
// serves the SDK), written from its callers in com.google.home.matter.standard: the structs and commands that they name.
package com.google.home.matter.standard

public object ChannelTrait {
  public interface Attributes

  public class AdditionalInfoStruct

  public class ChannelInfoStruct

  public class ChannelPagingStruct

  public class LineupInfoStruct

  public class PageTokenStruct

  public class ProgramCastStruct

  public class ProgramCategoryStruct

  public class ProgramStruct

  /** A program's recording flags; built empty. */
  public class RecordingFlagBitmap : com.google.home.matter.serialization.Bitmap(0uL)

  public class SeriesInfoStruct

  public class GetProgramGuideResponse

  public object GetProgramGuideCommand {
    public interface OptionalArgs
  }
}
