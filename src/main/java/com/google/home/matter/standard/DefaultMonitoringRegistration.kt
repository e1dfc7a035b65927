/*
 * Acts as a no-argument function that returns a default MonitoringRegistrationStruct, built anew
 * on every call so no two callers share an instance.
 */
package com.google.home.matter.standard

internal object DefaultMonitoringRegistration :
        () -> IcdManagementTrait.MonitoringRegistrationStruct {
  /**
   * Returns a default object for type IcdManagementTrait.MonitoringRegistrationStruct
   */
  override fun invoke(): IcdManagementTrait.MonitoringRegistrationStruct {
    return IcdManagementTrait.MonitoringRegistrationStruct()
  }
}
