// Stand-in for the home SDK's Google traits' attribute types, which the first commit lacks (no
// registry serves the SDK), written from their callers, the first commit's trait implementations in
// com.google.home.google, which take each trait's attributes as a whole (the home service's values,
// absent here) and read no member of their own.
package com.google.home.google

public object AssistantTrait {
  public interface Attributes
}

public object AudioInputTrait {
  public interface Attributes
}

public object BrightnessTrait {
  public interface Attributes
}

public object CameraActivationTrait {
  public interface Attributes
}

public object ClipTrait {
  public interface Attributes
}

public object CommunicationCallTrait {
  public interface Attributes
}

public object ConsumesIntelligenceEventsTrait {
  public interface Attributes
}

public object DeviceLinksTrait {
  public interface Attributes
}

public object DockTrait {
  public interface Attributes
}

public object ElevatorControlTrait {
  public interface Attributes
}

public object EnergyProgramsTrait {
  public interface Attributes
}

public object ExtendedGeneralDiagnosticsTrait {
  public interface Attributes
}

public object ExtendedMediaPlaybackTrait {
  public interface Attributes
}

public object ExtendedOperationalStateTrait {
  public interface Attributes
}

public object ExtendedSmokeCoAlarmTrait {
  public interface Attributes
}

public object LocatorTrait {
  public interface Attributes
}

public object LockUnlockTrait {
  public interface Attributes
}

public object NetworkIdentityManagementTrait {
  public interface Attributes
}

public object PairableTrait {
  public interface Attributes
}

public object PreFilterMonitoringTrait {
  public interface Attributes
}

public object SceneTrait {
  public interface Attributes
}

public object SelfTestTrait {
  public interface Attributes
}

public object SpeedMeasurementTrait {
  public interface Attributes
}

public object TalkTrait {
  public interface Attributes
}
