package com.google.home.matter.standard

/** Optional arguments for the Launch App command. */
public class LaunchAppOptionalValues :
  ApplicationLauncherTrait.LaunchAppCommand.OptionalArgs {
  /**
   * Two flags: index 0 for application, index 1 for data, in declaration order.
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
      // Assigning an empty array still marks data present, unlike leaving it untouched.
      presence[1] = true
      field = args
    }

}
