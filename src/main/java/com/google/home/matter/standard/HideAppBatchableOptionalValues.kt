package com.google.home.matter.standard

/** Optional arguments for the batchable Hide App command. */
public class HideAppBatchableOptionalValues :
  ApplicationLauncherTrait.HideAppCommand.OptionalArgs {
  /**
   * One flag per optional argument; index 0 tracks whether application was set.
   */
  private val presence = BooleanArray(1)

  /** A reference to an application. */
  public var application: ApplicationLauncherTrait.ApplicationStruct = ApplicationLauncherTrait.ApplicationStruct()
    set(args: ApplicationLauncherTrait.ApplicationStruct) {
      // Set before storing, so even reassigning the default struct counts as present.
      presence[0] = true
      field = args
    }

}
