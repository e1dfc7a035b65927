// Stand-in for the home SDK's Google traits that the first commit's device types list (no registry
// serves the SDK): each trait is its factory only, named by the trait's name
// ("home.google.traits.OpenClose"); Locator's factory also stands under the short name S0 that the
// minified device types use. The stand-in SDK finds no devices, so no trait is handed out.
package com.google.home.google

import com.google.home.InternalTraitFactory
import com.google.home.Trait
import com.google.home.TraitFactory
import com.google.home.Updatable

internal class GoogleTraitFactory<T : Trait>(name: String) : InternalTraitFactory<T> {
  override val traitId: String = "home.google.traits.$name"

  override fun equals(other: Any?): Boolean = other is GoogleTraitFactory<*> && traitId == other.traitId

  override fun hashCode(): Int = traitId.hashCode()

  override fun toString(): String = traitId
}

public interface ArmDisarm : Trait {
  public companion object : TraitFactory<ArmDisarm>(GoogleTraitFactory("ArmDisarm"))
}

public interface CameraStream : Trait {
  public companion object : TraitFactory<CameraStream>(GoogleTraitFactory("CameraStream"))
}

public interface Clip : Trait {
  public companion object : TraitFactory<Clip>(GoogleTraitFactory("Clip"))
}

public interface Cook : Trait {
  public companion object : TraitFactory<Cook>(GoogleTraitFactory("Cook"))
}

public interface Dispense : Trait {
  public companion object : TraitFactory<Dispense>(GoogleTraitFactory("Dispense"))
}

public interface Dock : Trait {
  public companion object : TraitFactory<Dock>(GoogleTraitFactory("Dock"))
}

public interface DoorbellPress : Trait {
  public companion object : TraitFactory<DoorbellPress>(GoogleTraitFactory("DoorbellPress"))
}

public interface ElevatorControl : Trait {
  public companion object : TraitFactory<ElevatorControl>(GoogleTraitFactory("ElevatorControl"))
}

public interface ExtendedAirQuality : Trait {
  public companion object : TraitFactory<ExtendedAirQuality>(GoogleTraitFactory("ExtendedAirQuality"))
}

public interface ExtendedFanControl : Trait, ExtendedFanControlTrait.Attributes,
  Updatable<ExtendedFanControl, ExtendedFanControlTrait.MutableAttributes> {
  public companion object : TraitFactory<ExtendedFanControl>(GoogleTraitFactory("ExtendedFanControl"))
}

public interface ExtendedThermostat : Trait, ExtendedThermostatTrait.Attributes,
  Updatable<ExtendedThermostat, ExtendedThermostatTrait.MutableAttributes> {
  public companion object : TraitFactory<ExtendedThermostat>(GoogleTraitFactory("ExtendedThermostat"))
}

public interface ExtendedModeSelect : Trait {
  public companion object : TraitFactory<ExtendedModeSelect>(GoogleTraitFactory("ExtendedModeSelect"))
}

public interface ExtendedOperationalState : Trait {
  public companion object : TraitFactory<ExtendedOperationalState>(GoogleTraitFactory("ExtendedOperationalState"))
}

public interface ExtendedPowerSource : Trait {
  public companion object : TraitFactory<ExtendedPowerSource>(GoogleTraitFactory("ExtendedPowerSource"))
}

public interface ExtendedTemperatureControl : Trait {
  public companion object : TraitFactory<ExtendedTemperatureControl>(GoogleTraitFactory("ExtendedTemperatureControl"))
}

public interface FilterMonitoring : Trait {
  public companion object : TraitFactory<FilterMonitoring>(GoogleTraitFactory("FilterMonitoring"))
}

public interface LeafWetnessMeasurement : Trait {
  public companion object : TraitFactory<LeafWetnessMeasurement>(GoogleTraitFactory("LeafWetnessMeasurement"))
}

public interface Locator : Trait {
  public companion object : TraitFactory<Locator>(GoogleTraitFactory("Locator")) {
    @JvmField public val S0: TraitFactory<Locator> = this
  }
}

public interface LockUnlock : Trait {
  public companion object : TraitFactory<LockUnlock>(GoogleTraitFactory("LockUnlock"))
}

public interface Max2FilterMonitoring : Trait {
  public companion object : TraitFactory<Max2FilterMonitoring>(GoogleTraitFactory("Max2FilterMonitoring"))
}

public interface NetworkControl : Trait {
  public companion object : TraitFactory<NetworkControl>(GoogleTraitFactory("NetworkControl"))
}

public interface ObjectDetection : Trait {
  public companion object : TraitFactory<ObjectDetection>(GoogleTraitFactory("ObjectDetection"))
}

public interface OpenClose : Trait {
  public companion object : TraitFactory<OpenClose>(GoogleTraitFactory("OpenClose"))
}

public interface PreFilterMonitoring : Trait {
  public companion object : TraitFactory<PreFilterMonitoring>(GoogleTraitFactory("PreFilterMonitoring"))
}

public interface Reboot : Trait {
  public companion object : TraitFactory<Reboot>(GoogleTraitFactory("Reboot"))
}

public interface Record : Trait {
  public companion object : TraitFactory<Record>(GoogleTraitFactory("Record"))
}

public interface Scene : Trait {
  public companion object : TraitFactory<Scene>(GoogleTraitFactory("Scene"))
}

public interface SmokeCoAlarmSettings : Trait {
  public companion object : TraitFactory<SmokeCoAlarmSettings>(GoogleTraitFactory("SmokeCoAlarmSettings"))
}

public interface SmokeLevelConcentrationMeasurement : Trait {
  public companion object : TraitFactory<SmokeLevelConcentrationMeasurement>(GoogleTraitFactory("SmokeLevelConcentrationMeasurement"))
}

public interface SoftwareUpdate : Trait {
  public companion object : TraitFactory<SoftwareUpdate>(GoogleTraitFactory("SoftwareUpdate"))
}

public interface SoilMoistureMeasurement : Trait {
  public companion object : TraitFactory<SoilMoistureMeasurement>(GoogleTraitFactory("SoilMoistureMeasurement"))
}

public interface SpeedMeasurement : Trait {
  public companion object : TraitFactory<SpeedMeasurement>(GoogleTraitFactory("SpeedMeasurement"))
}

public interface StatusReport : Trait {
  public companion object : TraitFactory<StatusReport>(GoogleTraitFactory("StatusReport"))
}

public interface Timer : Trait {
  public companion object : TraitFactory<Timer>(GoogleTraitFactory("Timer"))
}

public interface Toggles : Trait {
  public companion object : TraitFactory<Toggles>(GoogleTraitFactory("Toggles"))
}

public interface DeviceLocation : Trait {
  public companion object : TraitFactory<DeviceLocation>(GoogleTraitFactory("DeviceLocation"))
}

public interface ExtendedBasicInformation : Trait {
  public companion object : TraitFactory<ExtendedBasicInformation>(GoogleTraitFactory("ExtendedBasicInformation"))
}

public interface ExtendedColorControl : Trait {
  public companion object : TraitFactory<ExtendedColorControl>(GoogleTraitFactory("ExtendedColorControl"))
}

public interface ExtendedContentLauncher : Trait {
  public companion object : TraitFactory<ExtendedContentLauncher>(GoogleTraitFactory("ExtendedContentLauncher"))
}

public interface RelativeHumidityControl : Trait {
  public companion object : TraitFactory<RelativeHumidityControl>(GoogleTraitFactory("RelativeHumidityControl"))
}

public interface Assistant : Trait {
  public companion object : TraitFactory<Assistant>(GoogleTraitFactory("Assistant"))
}

public interface AudioInput : Trait {
  public companion object : TraitFactory<AudioInput>(GoogleTraitFactory("AudioInput"))
}

public interface Brightness : Trait {
  public companion object : TraitFactory<Brightness>(GoogleTraitFactory("Brightness"))
}

public interface BuildingManagement : Trait {
  public companion object : TraitFactory<BuildingManagement>(GoogleTraitFactory("BuildingManagement"))
}

public interface CameraActivation : Trait {
  public companion object : TraitFactory<CameraActivation>(GoogleTraitFactory("CameraActivation"))
}

public interface CommunicationCall : Trait {
  public companion object : TraitFactory<CommunicationCall>(GoogleTraitFactory("CommunicationCall"))
}

public interface ConsumesIntelligenceEvents : Trait {
  public companion object : TraitFactory<ConsumesIntelligenceEvents>(GoogleTraitFactory("ConsumesIntelligenceEvents"))
}

public interface DeviceLinks : Trait {
  public companion object : TraitFactory<DeviceLinks>(GoogleTraitFactory("DeviceLinks"))
}

public interface EnergyPrograms : Trait {
  public companion object : TraitFactory<EnergyPrograms>(GoogleTraitFactory("EnergyPrograms"))
}

public interface ExtendedApplicationLauncher : Trait {
  public companion object : TraitFactory<ExtendedApplicationLauncher>(GoogleTraitFactory("ExtendedApplicationLauncher"))
}

public interface ExtendedChannel : Trait {
  public companion object : TraitFactory<ExtendedChannel>(GoogleTraitFactory("ExtendedChannel"))
}

public interface ExtendedGeneralDiagnostics : Trait {
  public companion object : TraitFactory<ExtendedGeneralDiagnostics>(GoogleTraitFactory("ExtendedGeneralDiagnostics"))
}

public interface ExtendedMediaInput : Trait {
  public companion object : TraitFactory<ExtendedMediaInput>(GoogleTraitFactory("ExtendedMediaInput"))
}

public interface ExtendedMediaPlayback : Trait {
  public companion object : TraitFactory<ExtendedMediaPlayback>(GoogleTraitFactory("ExtendedMediaPlayback"))
}

public interface ExtendedSmokeCoAlarm : Trait {
  public companion object : TraitFactory<ExtendedSmokeCoAlarm>(GoogleTraitFactory("ExtendedSmokeCoAlarm"))
}

public interface Geofence : Trait {
  public companion object : TraitFactory<Geofence>(GoogleTraitFactory("Geofence"))
}

public interface LightEffects : Trait {
  public companion object : TraitFactory<LightEffects>(GoogleTraitFactory("LightEffects"))
}

public interface NetworkIdentityManagement : Trait {
  public companion object : TraitFactory<NetworkIdentityManagement>(GoogleTraitFactory("NetworkIdentityManagement"))
}

public interface Pairable : Trait {
  public companion object : TraitFactory<Pairable>(GoogleTraitFactory("Pairable"))
}

public interface ParkingLocation : Trait {
  public companion object : TraitFactory<ParkingLocation>(GoogleTraitFactory("ParkingLocation"))
}

public interface SelfTest : Trait {
  public companion object : TraitFactory<SelfTest>(GoogleTraitFactory("SelfTest"))
}

public interface SoundSensing : Trait {
  public companion object : TraitFactory<SoundSensing>(GoogleTraitFactory("SoundSensing"))
}

public interface Talk : Trait {
  public companion object : TraitFactory<Talk>(GoogleTraitFactory("Talk"))
}

public interface Cast : Trait {
  public companion object : TraitFactory<Cast>(GoogleTraitFactory("Cast"))
}

public interface DeviceConnectivity : Trait {
  public companion object : TraitFactory<DeviceConnectivity>(GoogleTraitFactory("DeviceConnectivity"))
}

public interface DynamicLocation : Trait {
  public companion object : TraitFactory<DynamicLocation>(GoogleTraitFactory("DynamicLocation"))
}

public interface ExtendedLevelControl : Trait {
  public companion object : TraitFactory<ExtendedLevelControl>(GoogleTraitFactory("ExtendedLevelControl"))
}

public interface ForceRead : Trait {
  public companion object : TraitFactory<ForceRead>(GoogleTraitFactory("ForceRead"))
}

public interface RemoteDucking : Trait {
  public companion object : TraitFactory<RemoteDucking>(GoogleTraitFactory("RemoteDucking"))
}

public interface Routine : Trait {
  public companion object : TraitFactory<Routine>(GoogleTraitFactory("Routine"))
}

public interface Setup : Trait {
  public companion object : TraitFactory<Setup>(GoogleTraitFactory("Setup"))
}

public interface Shared : Trait {
  public companion object : TraitFactory<Shared>(GoogleTraitFactory("Shared"))
}

public interface SyntheticSwitch : Trait {
  public companion object : TraitFactory<SyntheticSwitch>(GoogleTraitFactory("SyntheticSwitch"))
}

public interface Fill : Trait {
  public companion object : TraitFactory<Fill>(GoogleTraitFactory("Fill"))
}

public interface Rotation : Trait {
  public companion object : TraitFactory<Rotation>(GoogleTraitFactory("Rotation"))
}

public interface SimplifiedOnOff : Trait {
  public companion object : TraitFactory<SimplifiedOnOff>(GoogleTraitFactory("SimplifiedOnOff"))
}

public interface Volume : Trait {
  public companion object : TraitFactory<Volume>(GoogleTraitFactory("Volume"))
}
