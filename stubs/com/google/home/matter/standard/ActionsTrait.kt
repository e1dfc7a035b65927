// Stand-in for the home SDK's Matter Actions cluster trait, which the first commit lacks (no
// registry serves the SDK), written from its callers in com.google.home.matter.standard: the
// attributes, structs and commands that they name.
package com.google.home.matter.standard

public object ActionsTrait {
  public interface Attributes

  public class ActionStruct

  public class EndpointListStruct

  public object InstantActionCommand {
    public interface OptionalArgs
  }

  public object InstantActionWithTransitionCommand {
    public interface OptionalArgs
  }

  public object StartActionCommand {
    public interface OptionalArgs
  }

  public object StartActionWithDurationCommand {
    public interface OptionalArgs
  }

  public object StopActionCommand {
    public interface OptionalArgs
  }

  public object PauseActionCommand {
    public interface OptionalArgs
  }

  public object PauseActionWithDurationCommand {
    public interface OptionalArgs
  }

  public object ResumeActionCommand {
    public interface OptionalArgs
  }

  public object EnableActionCommand {
    public interface OptionalArgs
  }

  public object EnableActionWithDurationCommand {
    public interface OptionalArgs
  }

  public object DisableActionCommand {
    public interface OptionalArgs
  }

  public object DisableActionWithDurationCommand {
    public interface OptionalArgs
  }
}
