// Stand-in for the home SDK's Time Synchronization trait, which the first commit lacks (no registry
// serves the SDK), written from its callers in com.google.home.matter.standard: the structs and commands that they name.
package com.google.home.matter.standard

public object TimeSynchronizationTrait {
  public interface Attributes

  public class DstOffsetStruct

  public enum class TimeSourceEnum {
    None,
  }

  public class FabricScopedTrustedTimeSourceStruct

  public class TimeZoneStruct

  public class TrustedTimeSourceStruct

  public object SetUtcTimeCommand {
    public interface OptionalArgs
  }
}
