package com.google.home.matter.standard

/** Optional arguments for the Hide App command. */
public class HideAppOptionalValues :
  ApplicationLauncherTrait.HideAppCommand.OptionalArgs {
  /**
   * Records whether the single optional argument was ever assigned, so a default value and an
   * unset one stay distinct.
   */
  private val presence = BooleanArray(1)

  /** A reference to an application. */
  public var application: ApplicationLauncherTrait.ApplicationStruct = ApplicationLauncherTrait.ApplicationStruct()
    set(args: ApplicationLauncherTrait.ApplicationStruct) {
      // Any assignment marks the argument present, even one equal to the default.
      presence[0] = true
      field = args
    }

}
