// Stand-in for the home SDK's Matter Application Launcher cluster trait, which the first commit lacks (no
// registry serves the SDK), written from its callers in com.google.home.matter.standard: the
// structs and commands that they name.
package com.google.home.matter.standard

public object ApplicationLauncherTrait {
  public interface Attributes

  public class ApplicationEpStruct

  public class ApplicationStruct

  public object HideAppCommand {
    public interface OptionalArgs
  }

  public object LaunchAppCommand {
    public interface OptionalArgs
  }

  public object StopAppCommand {
    public interface OptionalArgs
  }
}
