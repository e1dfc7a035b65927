// Stand-in for the home SDK's standard Matter cluster traits that the first commit's device types
// list (no registry serves the SDK): each trait is its factory only, named by the Matter cluster id
// (the same as the ids the first commit's cluster code names). The stand-in SDK finds no devices, so
// no trait is handed out.
package com.google.home.matter.standard

import com.google.home.Trait
import com.google.home.TraitFactory

/**
 * Declares one empty Trait interface per cluster, each with a companion object that extends
 * TraitFactory and passes StandardTraitFactory the cluster's numeric id. Code elsewhere can
 * therefore name a trait type through its companion, for example in a device type's list of
 * traits, without holding an instance. No state is shared and no call order applies, because each
 * companion only wraps its own id. These interfaces declare no attributes or commands in this
 * stub, unlike the home SDK's standard traits, which expose the cluster's attributes and commands.
 */
public interface AccessControl : Trait {
  public companion object : TraitFactory<AccessControl>(StandardTraitFactory(0x001F))
}

public interface AccountLogin : Trait {
  public companion object : TraitFactory<AccountLogin>(StandardTraitFactory(0x050E))
}

public interface Actions : Trait {
  public companion object : TraitFactory<Actions>(StandardTraitFactory(0x0025))
}

public interface ActivatedCarbonFilterMonitoring : Trait {
  public companion object : TraitFactory<ActivatedCarbonFilterMonitoring>(StandardTraitFactory(0x0072))
}

public interface AdministratorCommissioning : Trait {
  public companion object : TraitFactory<AdministratorCommissioning>(StandardTraitFactory(0x003C))
}

public interface AirQuality : Trait {
  public companion object : TraitFactory<AirQuality>(StandardTraitFactory(0x005B))
}

public interface ApplicationLauncher : Trait {
  public companion object : TraitFactory<ApplicationLauncher>(StandardTraitFactory(0x050C))
}

public interface AudioOutput : Trait {
  public companion object : TraitFactory<AudioOutput>(StandardTraitFactory(0x050B))
}

public interface BinaryInputBasic : Trait {
  public companion object : TraitFactory<BinaryInputBasic>(StandardTraitFactory(0x000F))
}

public interface BarrierControl : Trait {
  public companion object : TraitFactory<BarrierControl>(StandardTraitFactory(0x0103))
}

public interface Binding : Trait {
  public companion object : TraitFactory<Binding>(StandardTraitFactory(0x001E))
}

public interface BooleanState : Trait {
  public companion object : TraitFactory<BooleanState>(StandardTraitFactory(0x0045))
}

public interface BooleanStateConfiguration : Trait {
  public companion object : TraitFactory<BooleanStateConfiguration>(StandardTraitFactory(0x0080))
}

public interface CarbonDioxideConcentrationMeasurement : Trait {
  public companion object : TraitFactory<CarbonDioxideConcentrationMeasurement>(StandardTraitFactory(0x040D))
}

public interface CarbonMonoxideConcentrationMeasurement : Trait {
  public companion object : TraitFactory<CarbonMonoxideConcentrationMeasurement>(StandardTraitFactory(0x040C))
}

public interface Channel : Trait {
  public companion object : TraitFactory<Channel>(StandardTraitFactory(0x0504))
}

public interface ContentAppObserver : Trait {
  public companion object : TraitFactory<ContentAppObserver>(StandardTraitFactory(0x0510))
}

public interface ContentLauncher : Trait {
  public companion object : TraitFactory<ContentLauncher>(StandardTraitFactory(0x050A))
}

public interface DiagnosticLogs : Trait {
  public companion object : TraitFactory<DiagnosticLogs>(StandardTraitFactory(0x0032))
}

public interface DoorLock : Trait {
  public companion object : TraitFactory<DoorLock>(StandardTraitFactory(0x0101))
}

public interface ElectricalEnergyMeasurement : Trait {
  public companion object : TraitFactory<ElectricalEnergyMeasurement>(StandardTraitFactory(0x0091))
}

public interface ElectricalPowerMeasurement : Trait {
  public companion object : TraitFactory<ElectricalPowerMeasurement>(StandardTraitFactory(0x0090))
}

public interface EnergyEvse : Trait {
  public companion object : TraitFactory<EnergyEvse>(StandardTraitFactory(0x0099))
}

public interface EnergyEvseMode : Trait {
  public companion object : TraitFactory<EnergyEvseMode>(StandardTraitFactory(0x009D))
}

public interface EthernetNetworkDiagnostics : Trait {
  public companion object : TraitFactory<EthernetNetworkDiagnostics>(StandardTraitFactory(0x0037))
}

public interface FanControl : Trait {
  public companion object : TraitFactory<FanControl>(StandardTraitFactory(0x0202))
}

public interface FlowMeasurement : Trait {
  public companion object : TraitFactory<FlowMeasurement>(StandardTraitFactory(0x0404))
}

public interface FormaldehydeConcentrationMeasurement : Trait {
  public companion object : TraitFactory<FormaldehydeConcentrationMeasurement>(StandardTraitFactory(0x042B))
}

public interface GeneralCommissioning : Trait {
  public companion object : TraitFactory<GeneralCommissioning>(StandardTraitFactory(0x0030))
}

public interface GeneralDiagnostics : Trait {
  public companion object : TraitFactory<GeneralDiagnostics>(StandardTraitFactory(0x0033))
}

public interface GroupKeyManagement : Trait {
  public companion object : TraitFactory<GroupKeyManagement>(StandardTraitFactory(0x003F))
}

public interface HepaFilterMonitoring : Trait {
  public companion object : TraitFactory<HepaFilterMonitoring>(StandardTraitFactory(0x0071))
}

public interface IcdManagement : Trait {
  public companion object : TraitFactory<IcdManagement>(StandardTraitFactory(0x0046))
}

public interface IlluminanceMeasurement : Trait {
  public companion object : TraitFactory<IlluminanceMeasurement>(StandardTraitFactory(0x0400))
}

public interface KeypadInput : Trait {
  public companion object : TraitFactory<KeypadInput>(StandardTraitFactory(0x0509))
}

public interface LaundryDryerControls : Trait {
  public companion object : TraitFactory<LaundryDryerControls>(StandardTraitFactory(0x004A))
}

public interface LaundryWasherControls : Trait {
  public companion object : TraitFactory<LaundryWasherControls>(StandardTraitFactory(0x0053))
}

public interface LaundryWasherMode : Trait {
  public companion object : TraitFactory<LaundryWasherMode>(StandardTraitFactory(0x0051))
}

public interface LocalizationConfiguration : Trait {
  public companion object : TraitFactory<LocalizationConfiguration>(StandardTraitFactory(0x002B))
}

public interface LowPower : Trait {
  public companion object : TraitFactory<LowPower>(StandardTraitFactory(0x0508))
}

public interface MediaInput : Trait {
  public companion object : TraitFactory<MediaInput>(StandardTraitFactory(0x0507))
}

public interface MediaPlayback : Trait {
  public companion object : TraitFactory<MediaPlayback>(StandardTraitFactory(0x0506))
}

public interface Messages : Trait {
  public companion object : TraitFactory<Messages>(StandardTraitFactory(0x0097))
}

public interface MicrowaveOvenControl : Trait {
  public companion object : TraitFactory<MicrowaveOvenControl>(StandardTraitFactory(0x005F))
}

public interface MicrowaveOvenMode : Trait {
  public companion object : TraitFactory<MicrowaveOvenMode>(StandardTraitFactory(0x005E))
}

public interface ModeSelect : Trait {
  public companion object : TraitFactory<ModeSelect>(StandardTraitFactory(0x0050))
}

public interface NetworkCommissioning : Trait {
  public companion object : TraitFactory<NetworkCommissioning>(StandardTraitFactory(0x0031))
}

public interface NitrogenDioxideConcentrationMeasurement : Trait {
  public companion object : TraitFactory<NitrogenDioxideConcentrationMeasurement>(StandardTraitFactory(0x0413))
}

public interface OccupancySensing : Trait {
  public companion object : TraitFactory<OccupancySensing>(StandardTraitFactory(0x0406))
}

public interface OnOffSwitchConfiguration : Trait {
  public companion object : TraitFactory<OnOffSwitchConfiguration>(StandardTraitFactory(0x0007))
}

public interface OperationalCredentials : Trait {
  public companion object : TraitFactory<OperationalCredentials>(StandardTraitFactory(0x003E))
}

public interface OperationalState : Trait {
  public companion object : TraitFactory<OperationalState>(StandardTraitFactory(0x0060))
}

public interface OtaSoftwareUpdateProvider : Trait {
  public companion object : TraitFactory<OtaSoftwareUpdateProvider>(StandardTraitFactory(0x0029))
}

public interface OtaSoftwareUpdateRequestor : Trait {
  public companion object : TraitFactory<OtaSoftwareUpdateRequestor>(StandardTraitFactory(0x002A))
}

public interface OzoneConcentrationMeasurement : Trait {
  public companion object : TraitFactory<OzoneConcentrationMeasurement>(StandardTraitFactory(0x0415))
}

public interface Pm10ConcentrationMeasurement : Trait {
  public companion object : TraitFactory<Pm10ConcentrationMeasurement>(StandardTraitFactory(0x042D))
}

public interface Pm1ConcentrationMeasurement : Trait {
  public companion object : TraitFactory<Pm1ConcentrationMeasurement>(StandardTraitFactory(0x042C))
}

public interface Pm25ConcentrationMeasurement : Trait {
  public companion object : TraitFactory<Pm25ConcentrationMeasurement>(StandardTraitFactory(0x042A))
}

public interface PowerSource : Trait {
  public companion object : TraitFactory<PowerSource>(StandardTraitFactory(0x002F))
}

public interface PowerSourceConfiguration : Trait {
  public companion object : TraitFactory<PowerSourceConfiguration>(StandardTraitFactory(0x002E))
}

public interface PowerTopology : Trait {
  public companion object : TraitFactory<PowerTopology>(StandardTraitFactory(0x009C))
}

public interface PressureMeasurement : Trait {
  public companion object : TraitFactory<PressureMeasurement>(StandardTraitFactory(0x0403))
}

public interface PumpConfigurationAndControl : Trait {
  public companion object : TraitFactory<PumpConfigurationAndControl>(StandardTraitFactory(0x0200))
}

public interface RadonConcentrationMeasurement : Trait {
  public companion object : TraitFactory<RadonConcentrationMeasurement>(StandardTraitFactory(0x042F))
}

public interface RelativeHumidityMeasurement : Trait {
  public companion object : TraitFactory<RelativeHumidityMeasurement>(StandardTraitFactory(0x0405))
}

public interface RvcCleanMode : Trait {
  public companion object : TraitFactory<RvcCleanMode>(StandardTraitFactory(0x0055))
}

public interface RvcOperationalState : Trait {
  public companion object : TraitFactory<RvcOperationalState>(StandardTraitFactory(0x0061))
}

public interface RvcRunMode : Trait {
  public companion object : TraitFactory<RvcRunMode>(StandardTraitFactory(0x0054))
}

public interface SmokeCoAlarm : Trait {
  public companion object : TraitFactory<SmokeCoAlarm>(StandardTraitFactory(0x005C))
}

public interface SoftwareDiagnostics : Trait {
  public companion object : TraitFactory<SoftwareDiagnostics>(StandardTraitFactory(0x0034))
}

public interface TargetNavigator : Trait {
  public companion object : TraitFactory<TargetNavigator>(StandardTraitFactory(0x0505))
}

public interface TemperatureControl : Trait {
  public companion object : TraitFactory<TemperatureControl>(StandardTraitFactory(0x0056))
}

public interface TemperatureMeasurement : Trait {
  public companion object : TraitFactory<TemperatureMeasurement>(StandardTraitFactory(0x0402))
}

public interface ThreadNetworkDiagnostics : Trait {
  public companion object : TraitFactory<ThreadNetworkDiagnostics>(StandardTraitFactory(0x0035))
}

public interface TimeFormatLocalization : Trait {
  public companion object : TraitFactory<TimeFormatLocalization>(StandardTraitFactory(0x002C))
}

public interface TotalVolatileOrganicCompoundsConcentrationMeasurement : Trait {
  public companion object : TraitFactory<TotalVolatileOrganicCompoundsConcentrationMeasurement>(StandardTraitFactory(0x042E))
}

public interface UnitLocalization : Trait {
  public companion object : TraitFactory<UnitLocalization>(StandardTraitFactory(0x002D))
}

public interface ValveConfigurationAndControl : Trait {
  public companion object : TraitFactory<ValveConfigurationAndControl>(StandardTraitFactory(0x0081))
}

public interface WakeOnLan : Trait {
  public companion object : TraitFactory<WakeOnLan>(StandardTraitFactory(0x0503))
}

public interface WiFiNetworkDiagnostics : Trait {
  public companion object : TraitFactory<WiFiNetworkDiagnostics>(StandardTraitFactory(0x0036))
}

public interface OvenMode : Trait {
  public companion object : TraitFactory<OvenMode>(StandardTraitFactory(0x0049))
}

public interface ApplicationBasic : Trait {
  public companion object : TraitFactory<ApplicationBasic>(StandardTraitFactory(0x050D))
}

public interface Descriptor : Trait {
  public companion object : TraitFactory<Descriptor>(StandardTraitFactory(0x001D))
}

public interface DeviceEnergyManagement : Trait {
  public companion object : TraitFactory<DeviceEnergyManagement>(StandardTraitFactory(0x0098))
}

public interface TimeSynchronization : Trait {
  public companion object : TraitFactory<TimeSynchronization>(StandardTraitFactory(0x0038))
}

public interface ProxyValid : Trait {
  public companion object : TraitFactory<ProxyValid>(StandardTraitFactory(0x0044))
}

public interface PulseWidthModulation : Trait {
  public companion object : TraitFactory<PulseWidthModulation>(StandardTraitFactory(0x001C))
}

public interface RefrigeratorAlarm : Trait {
  public companion object : TraitFactory<RefrigeratorAlarm>(StandardTraitFactory(0x0057))
}

public interface UserLabel : Trait {
  public companion object : TraitFactory<UserLabel>(StandardTraitFactory(0x0041))
}

public interface ThermostatUserInterfaceConfiguration : Trait {
  public companion object : TraitFactory<ThermostatUserInterfaceConfiguration>(StandardTraitFactory(0x0204))
}

public interface SampleMei : Trait {
  public companion object : TraitFactory<SampleMei>(StandardTraitFactory(0xFFF1FC20.toInt()))
}

public interface UnitTesting : Trait {
  public companion object : TraitFactory<UnitTesting>(StandardTraitFactory(0xFFF1FC05.toInt()))
}

public interface OvenCavityOperationalState : Trait {
  public companion object : TraitFactory<OvenCavityOperationalState>(StandardTraitFactory(0x0048))
}

public interface DeviceEnergyManagementMode : Trait {
  public companion object : TraitFactory<DeviceEnergyManagementMode>(StandardTraitFactory(0x009F))
}

public interface EnergyPreference : Trait {
  public companion object : TraitFactory<EnergyPreference>(StandardTraitFactory(0x009B))
}

public interface ElectricalMeasurement : Trait {
  public companion object : TraitFactory<ElectricalMeasurement>(StandardTraitFactory(0x0B04))
}
