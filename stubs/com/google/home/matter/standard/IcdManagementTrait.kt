// Stand-in for the home SDK's Matter Icd Management cluster trait, which the first commit lacks (no
// registry serves the SDK), written from its callers in com.google.home.matter.standard: the
// structs and commands that they name.
package com.google.home.matter.standard

public object IcdManagementTrait {
  public interface Attributes

  public class MonitoringRegistrationStruct

  public object RegisterClientCommand {
    public interface OptionalArgs
  }

  public object UnregisterClientCommand {
    public interface OptionalArgs
  }
}
