package com.google.home.matter.standard

/** Optional arguments for the batchable Launch App command. */
public class LaunchAppBatchableOptionalValues :
  ApplicationLauncherTrait.LaunchAppCommand.OptionalArgs {
  /**
   * Index 0 tracks application and index 1 tracks data; keep this order if arguments are added.
   */
  private val presence = BooleanArray(2)

  /** A reference to an application. */
  public var application: ApplicationLauncherTrait.ApplicationStruct = ApplicationLauncherTrait.ApplicationStruct()
    set(args: ApplicationLauncherTrait.ApplicationStruct) {
      presence[0] = true
      field = args
    }

  /** Raw data sent along with the launch request. */
  public var `data`: ByteArray = ByteArray(0)
    set(args: ByteArray) {
      // Any write, including an empty array, flips the flag; the array is stored as given.
      presence[1] = true
      field = args
    }

}
