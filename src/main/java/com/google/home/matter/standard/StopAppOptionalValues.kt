package com.google.home.matter.standard

/** Optional arguments for the Stop App command. */
public class StopAppOptionalValues :
  ApplicationLauncherTrait.StopAppCommand.OptionalArgs {
  /**
   * Tracks whether application was assigned, separating an explicit default from an omitted
   * argument.
   */
  private val presence = BooleanArray(1)

  /** A reference to an application. */
  public var application: ApplicationLauncherTrait.ApplicationStruct = ApplicationLauncherTrait.ApplicationStruct()
    set(args: ApplicationLauncherTrait.ApplicationStruct) {
      // The flag is never cleared once set.
      presence[0] = true
      field = args
    }

}
