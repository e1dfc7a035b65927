// Stand-in for the home SDK's standard traits' attribute types, which the first commit lacks (no
// registry serves the SDK), written from their callers, the first commit's trait implementations in
// com.google.home.matter.standard, which take each trait's attributes as a whole (the home service's
// values, absent here) and read no member of their own.
package com.google.home.matter.standard

public object AdministratorCommissioningTrait {
  public interface Attributes
}

public object AirQualityTrait {
  public interface Attributes
}

public object DeviceEnergyManagementTrait {
  public interface Attributes
}

public object KeypadInputTrait {
  public interface Attributes
}

public object LowPowerTrait {
  public interface Attributes
}

public object MediaInputTrait {
  public interface Attributes
}

public object NitrogenDioxideConcentrationMeasurementTrait {
  public interface Attributes
}

public object OperationalStateTrait {
  public interface Attributes
}

public object PowerSourceTrait {
  public interface Attributes
}

public object SoftwareDiagnosticsTrait {
  public interface Attributes
}

public object ThreadNetworkDiagnosticsTrait {
  public interface Attributes
}

public object WiFiNetworkDiagnosticsTrait {
  public interface Attributes
}
