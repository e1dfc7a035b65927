// Stand-in for the home SDK's Arm Disarm trait, which the first commit lacks (no registry
// serves the SDK), written from its callers in com.google.home.google: the structs and commands that they name.
package com.google.home.google

public object ArmDisarmTrait {
  public interface Attributes

  public class AvailableArmLevels

  public class Levels

  public class LevelValues

  public object ArmDisarmCommand {
    public interface OptionalArgs
  }
}
