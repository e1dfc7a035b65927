package com.google.home.matter.standard

/** Optional arguments for the batchable Stop App command. */
public class StopAppBatchableOptionalValues :
  ApplicationLauncherTrait.StopAppCommand.OptionalArgs {
  /**
   * A single flag, since application is the only optional argument here.
   */
  private val presence = BooleanArray(1)

  /** A reference to an application. */
  public var application: ApplicationLauncherTrait.ApplicationStruct = ApplicationLauncherTrait.ApplicationStruct()
    set(args: ApplicationLauncherTrait.ApplicationStruct) {
      // Marks presence on every assignment, even when the value equals the default.
      presence[0] = true
      field = args
    }

}
